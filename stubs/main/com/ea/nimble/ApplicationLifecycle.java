// Stand-in for the Nimble SDK's lifecycle hub: logs each activity event and keeps the current
// activity for ApplicationEnvironment.
package com.ea.nimble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ApplicationLifecycle {

    static Activity currentActivity;

    private static void event(String name, Activity activity) {
        Log.d("ApplicationLifecycle", name + "(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        event("onActivityCreate", activity);
        currentActivity = activity;
    }

    public static void onActivityStart(Activity activity) {
        event("onActivityStart", activity);
        currentActivity = activity;
    }

    public static void onActivityResume(Activity activity) {
        event("onActivityResume", activity);
        currentActivity = activity;
    }

    public static void onActivityRestart(Activity activity) {
        event("onActivityRestart", activity);
    }

    public static void onActivityPause(Activity activity) {
        event("onActivityPause", activity);
    }

    public static void onActivityStop(Activity activity) {
        event("onActivityStop", activity);
    }

    public static void onActivityDestroy(Activity activity) {
        event("onActivityDestroy", activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void onActivitySaveInstanceState(Bundle outState, Activity activity) {
        event("onActivitySaveInstanceState", activity);
    }

    public static void onActivityRestoreInstanceState(Bundle savedInstanceState, Activity activity) {
        event("onActivityRestoreInstanceState", activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Log.d("ApplicationLifecycle", "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    }
}
