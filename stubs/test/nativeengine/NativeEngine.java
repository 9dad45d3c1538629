// Stand-in for the native engine (libc++_shared, libNimble, libpvz), which is not rebuilt: a
// Robolectric shadow of PvZActivity that logs each native call as name(arg, ...) under NativeEngine.
package nativeengine;

import android.app.Activity;
import android.util.Log;

import com.ea.game.pvzfree_row.PvZActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@Implements(PvZActivity.class)
public class NativeEngine extends ShadowActivity {

    public static final String TAG = "NativeEngine";

    private static void call(String name, Object... args) {
        String list = Arrays.toString(args);
        Log.d(TAG, name + "(" + list.substring(1, list.length() - 1) + ")");
    }

    @Implementation
    protected static void nativeUpdateCCPAData(boolean usageSharing, boolean eaAds, boolean thirdPartyAds, boolean ccpaShown) {
        call("nativeUpdateCCPAData", usageSharing, eaAds, thirdPartyAds, ccpaShown);
    }

    @Implementation
    protected static void nativeUpdateCCPACheckState() {
        call("nativeUpdateCCPACheckState");
    }

    @Implementation
    protected static void nativeSupersonicInit(PvZActivity nativeActivity) {
        call("nativeSupersonicInit", nativeActivity.getClass().getSimpleName());
    }

    @Implementation
    protected static void OnNetworkFileRequestComplete(long listener, int responseCode, String savePath, int errorCode, String info) {
        call("OnNetworkFileRequestComplete", listener, responseCode, savePath, errorCode, info);
    }

    @Implementation
    protected static void OnNetworkFileRequestUpdated(long listener, int downloaded, int total, String info) {
        call("OnNetworkFileRequestUpdated", listener, downloaded, total, info);
    }

    @Implementation
    protected static void OnNetworkRequestComplete(long listener, String response, int responseCode) {
        call("OnNetworkRequestComplete", listener, response, responseCode);
    }

    @Implementation
    protected static void nativeOnGetVersionName(String versionName) {
        call("nativeOnGetVersionName", versionName);
    }

    @Implementation
    protected static void nativeOnGetUserId(String userId) {
        call("nativeOnGetUserId", userId);
    }

    @Implementation
    protected static void nativeOnGetCountry(String countryCode) {
        call("nativeOnGetCountry", countryCode);
    }

    @Implementation
    protected static void nativeOnGetCurrency(String currencyCode) {
        call("nativeOnGetCurrency", currencyCode);
    }

    @Implementation
    protected static void nativeOnVideoAvailabilityChanged(boolean isAvailable) {
        call("nativeOnVideoAvailabilityChanged", isAvailable);
    }

    @Implementation
    protected static void nativeOnRewardedVideoShowFail(String error) {
        call("nativeOnRewardedVideoShowFail", error);
    }

    @Implementation
    protected static void nativeOnRewardedVideoAdOpened() {
        call("nativeOnRewardedVideoAdOpened");
    }

    @Implementation
    protected static void nativeOnRewardedVideoAdClosed() {
        call("nativeOnRewardedVideoAdClosed");
    }

    @Implementation
    protected static void nativeOnRewardedVideoAdRewarded(String rewardName, int rewardAmount) {
        call("nativeOnRewardedVideoAdRewarded", rewardName, rewardAmount);
    }

    @Implementation
    protected static void nativeOnRewardedVideoAdClicked() {
        call("nativeOnRewardedVideoAdClicked");
    }

    @Implementation
    protected static void onAdConfigCreate() {
        call("onAdConfigCreate");
    }

    @Implementation
    protected static void onPVZCreate(Activity activity) {
        call("onPVZCreate", activity.getClass().getSimpleName());
    }

    @Implementation
    protected static void onBack() {
        call("onBack");
    }

    @Implementation
    protected void obbFilePath(String obbFilePath) {
        call("obbFilePath", obbFilePath);
    }

    @Implementation
    protected void isDeviceTablet(boolean isDeviceTablet) {
        call("isDeviceTablet", isDeviceTablet);
    }

    @Implementation
    protected void isDeviceSmallTablet(boolean isDeviceSmallTablet) {
        call("isDeviceSmallTablet", isDeviceSmallTablet);
    }

    @Implementation
    protected void COPPAAgeCriteria() {
        call("COPPAAgeCriteria");
    }
}
