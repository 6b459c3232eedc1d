/*
 * Application object that keeps a static reference to itself, loads a native library, and fills
 * encodedValues with strings returned by native code. Its three getters Base64-decode the first,
 * second or third entry. onCreate empties the list when a value decoded by AppUtils does not equal
 * the package name, then creates one interstitial ad and requests it. adShowCounter is shared
 * state that ImageDetailsActivity reads and writes.
 */
package galaxy.studio.dpandstatus;

import android.app.Application;
import android.util.Base64;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();
    public static int adShowCounter=1;

    static {
        // The static block runs before any instance field is set, so the native stringFromJNI is
        // linked before the encodedValues initializer calls it.
        System.loadLibrary("native-lib");
    }
    public List<String> encodedValues = new LinkedList<>(Arrays.asList(
            stringFromJNI()
    ));


    private InterstitialAd interstitialAd;
    private static AppController mInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

public String getDecodedFirst()
    {
        // Needs at least one entry; after onCreate clears the list, get(0) throws
        // IndexOutOfBoundsException.
        String first=encodedValues.get(0);
        return new String(Base64.decode(first, Base64.DEFAULT));
    }

    public String getDecodedSecond()
    {
        String second=encodedValues.get(1);
        return new String(Base64.decode(second, Base64.DEFAULT));
    }
    public String getDecodedThird()
    {
        String third=encodedValues.get(2);
        return new String(Base64.decode(third, Base64.DEFAULT));
    }

    public void requestAd(){
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestDevice)).build());
    }

    public void showAd() {
        // Shows the ad only when it exists and it is loaded; otherwise does nothing.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
        } else {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Drops the decoded values when the package name does not match.
        if (!AppUtils.decode(BrandInfo.brandName + AppInfo.studioName + AppInfo2.appName).equals(getPackageName()))
        {
            encodedValues.clear();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAdd));

        interstitialAd.setAdListener(new AppAdListener(this));

        requestAd();
    }
    public native String[] stringFromJNI();

}
