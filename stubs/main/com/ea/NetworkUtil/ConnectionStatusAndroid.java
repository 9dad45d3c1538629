// Stand-in for the engine's connection status reader: reads the connection state once at start.
package com.ea.NetworkUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionStatusAndroid {

    private static Context context;

    public static void Startup(Context c) {
        context = c;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        Log.d("ConnectionStatusAndroid", "Startup: connected = " + (info != null && info.isConnected()));
    }

    public static void Shutdown() {
        context = null;
        Log.d("ConnectionStatusAndroid", "Shutdown");
    }
}
