// Stand-in for the Nimble SDK's environment: answers the activity ApplicationLifecycle made current.
package com.ea.nimble;

import android.app.Activity;
import android.util.Log;

public class ApplicationEnvironment {

    public static Activity getCurrentActivity() {
        Log.d("ApplicationEnvironment", "getCurrentActivity() = " + ApplicationLifecycle.currentActivity);
        return ApplicationLifecycle.currentActivity;
    }
}
