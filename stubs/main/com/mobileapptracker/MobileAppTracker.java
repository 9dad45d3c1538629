// Stand-in for the attribution service, which is not rebuilt: holds its ids and counts sessions.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

    private final String advertiserId;
    private int sessions;

    private MobileAppTracker(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        Log.d("MobileAppTracker", "init(" + advertiserId + ", " + conversionKey + ")");
        return new MobileAppTracker(advertiserId);
    }

    public void setReferralSources(Activity activity) {
        Log.d("MobileAppTracker", "setReferralSources(" + activity.getCallingPackage() + ")");
    }

    /**
     * This stub only counts the session, while the real tracker reports it to its servers.
     */
    public void measureSession() {
        sessions++;
        Log.d("MobileAppTracker", "measureSession() for " + advertiserId + ": session " + sessions);
    }
}
