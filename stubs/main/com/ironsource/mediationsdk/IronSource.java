// Stand-in for the ad SDK, which is not rebuilt: logs what it is asked. No ad can be had here, so
// no rewarded video is available until a test loads one with loadRewardedVideo.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    private static final String TAG = "IronSource";
    private static RewardedVideoListener listener;
    private static boolean initialized;
    private static String rewardName;
    private static int rewardAmount;

    public static void setConsent(boolean consent) {
        Log.d(TAG, "setConsent(" + consent + ")");
    }

    public static void setMetaData(String key, String value) {
        Log.d(TAG, "setMetaData(" + key + ", " + value + ")");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId(" + userId + ")");
    }

    public static void setSegment(IronSourceSegment segment) {
        Log.d(TAG, "setSegment(" + segment + ")");
    }

    public static void init(Activity activity, String appKey) {
        Log.d(TAG, "init(" + appKey + ")");
        initialized = true;
        announceAvailability();
    }

    public static void setRewardedVideoListener(RewardedVideoListener l) {
        Log.d(TAG, "setRewardedVideoListener(" + l.getClass().getSimpleName() + ")");
        listener = l;
    }

    public static void setAdaptersDebug(boolean enabled) {
        Log.d(TAG, "setAdaptersDebug(" + enabled + ")");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static boolean isRewardedVideoAvailable() {
        boolean available = initialized && rewardName != null;
        Log.d(TAG, "isRewardedVideoAvailable() = " + available);
        return available;
    }

    /**
     * The ironSource SDK opens a full-screen ad and reports its events as they happen, but this
     * stub fires the whole sequence of listener callbacks at once on the caller's thread.
     */
    public static void showRewardedVideo(String placementName) {
        Log.d(TAG, "showRewardedVideo(" + placementName + ")");
        if (!isRewardedVideoAvailable()) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No rewarded video to show for placement " + placementName));
            return;
        }
        Placement placement = new Placement(placementName, rewardName, rewardAmount);
        rewardName = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(placement);
        listener.onRewardedVideoAdClosed();
        listener.onRewardedVideoAvailabilityChanged(false);
    }

    /** For tests only (no app code calls it): makes one rewarded video with this reward available. */
    public static void loadRewardedVideo(String name, int amount) {
        Log.d(TAG, "loadRewardedVideo(" + name + ", " + amount + ")");
        rewardName = name;
        rewardAmount = amount;
        announceAvailability();
    }

    private static void announceAvailability() {
        if (initialized && rewardName != null && listener != null) {
            listener.onRewardedVideoAvailabilityChanged(true);
        }
    }
}
