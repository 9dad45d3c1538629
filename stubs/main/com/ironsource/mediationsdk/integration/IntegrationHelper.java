// Stand-in for the ad SDK's integration check: logs that it ran.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    /**
     * This stub checks nothing, while ironSource's helper verifies the adapters and manifest
     * entries.
     */
    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "validateIntegration(" + activity.getClass().getSimpleName() + ")");
    }
}
