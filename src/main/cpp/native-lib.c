#include <jni.h>

/*
 * The encoded server addresses are not shipped: the list comes back empty (not null).
 */
JNIEXPORT jobjectArray JNICALL
Java_galaxy_studio_dpandstatus_AppController_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    return (*env)->NewObjectArray(env, 0, stringClass, NULL);
}
