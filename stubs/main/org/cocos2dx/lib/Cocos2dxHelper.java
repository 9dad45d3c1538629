// Stand-in for the Cocos2d-x helper: keeps the activity the engine draws in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

    private static Activity activity;

    /**
     * This stub only keeps the activity, while Cocos2d-x's init also sets up assets and sound and
     * passes the APK path to native code.
     */
    public static void init(Activity a) {
        activity = a;
        Log.d("Cocos2dxHelper", "init: package " + a.getPackageName() + ", files " + a.getFilesDir());
    }
}
