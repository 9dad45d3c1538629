// Stand-in for the crash-report service, which is not rebuilt: keeps and logs custom keys.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * The key is only kept in this map and logged, while Firebase Crashlytics attaches it to later
     * crash reports.
     */
    public void setCustomKey(String key, String value) {
        keys.put(key, value);
        Log.d("FirebaseCrashlytics", "setCustomKey(" + key + ", " + value + ")");
    }
}
