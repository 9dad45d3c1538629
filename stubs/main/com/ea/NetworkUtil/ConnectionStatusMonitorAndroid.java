// Stand-in for the engine's connection monitor: while started, a receiver of connectivity changes
// logs whether a network is connected.
package com.ea.NetworkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class ConnectionStatusMonitorAndroid {

    private static Context context;
    private static BroadcastReceiver receiver;

    public static void Startup(Context c) {
        context = c;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                Log.d("ConnectionStatusMonitorAndroid", "connectivity changed, connected = " + connected);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Log.d("ConnectionStatusMonitorAndroid", "Startup");
    }

    public static void Shutdown() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        Log.d("ConnectionStatusMonitorAndroid", "Shutdown");
    }
}
