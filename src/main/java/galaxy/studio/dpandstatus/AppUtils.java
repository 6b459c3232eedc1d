/*
 * Holds a single helper that hands back the string it is given, unchanged.
 */
package galaxy.studio.dpandstatus;

public class AppUtils {

    /**
     * The hidden strings are not decoded here: the text comes back as it is.
     */
    public static String decode(String text) {
        return text;
    }
}
