// Stand-in for the engine's file system bridge: keeps the app's files directory as the file root.
package com.ea.rwfilesystem;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class rwfilesystem {

    private static File root;

    public static void Startup(Context context) {
        root = context.getFilesDir();
        Log.d("rwfilesystem", "Startup: file root " + root);
    }

    public static void Shutdown() {
        Log.d("rwfilesystem", "Shutdown: file root " + root + " dropped");
        root = null;
    }
}
