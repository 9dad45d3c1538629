// Stand-in for the privacy SDK's manager: keeps the data-sharing choices and whether the privacy
// screen was shown in the application's SharedPreferences, and shows that screen (PrivacyActivity).
package com.slingshot.ccpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.slingshot.ccpa.model.CCPACallback;
import com.slingshot.ccpa.model.DataSharing;

public class CCPAManager {

    private static final String TAG = "CCPAManager";
    private static final String SHOWN = "ccpa_shown";
    private static final CCPAManager INSTANCE = new CCPAManager();

    private Context context;
    CCPACallback callback;

    public static CCPAManager getInstance() {
        return INSTANCE;
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("ccpa", Context.MODE_PRIVATE);
    }

    /** Until a choice is stored every option is shared. */
    public boolean getDataSharingStatus(DataSharing option) {
        boolean shared = context == null || prefs().getBoolean(option.name(), true);
        Log.d(TAG, "getDataSharingStatus(" + option + ") = " + shared);
        return shared;
    }

    public boolean isCCPAShown() {
        return context != null && prefs().getBoolean(SHOWN, false);
    }

    public void startPrivacyActivity(Activity activity, CCPACallback callback) {
        Log.d(TAG, "startPrivacyActivity");
        context = activity.getApplicationContext();
        this.callback = callback;
        prefs().edit().putBoolean(SHOWN, true).apply();
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    /** Returns whether the privacy screen was shown. */
    public boolean updateStateFromNimbleCallback(Activity activity, boolean isAdult, int time, CCPACallback callback) {
        Log.d(TAG, "updateStateFromNimbleCallback(" + isAdult + ", " + time + ")");
        context = activity.getApplicationContext();
        if (isCCPAShown()) {
            return false;
        }
        if (!isAdult) {
            // A minor's data is not shared.
            SharedPreferences.Editor editor = prefs().edit();
            for (DataSharing option : DataSharing.values()) {
                editor.putBoolean(option.name(), false);
            }
            editor.apply();
            return false;
        }
        startPrivacyActivity(activity, callback);
        return true;
    }
}
