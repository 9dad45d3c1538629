/*
 * Keeps one shared instance, made lazily in getInstance under the class lock. Its init stores the
 * application context of the context it is given.
 */
package com.ea.game.pvzfree_row;

import android.content.Context;

public class PushTNGReceiver {

    private static PushTNGReceiver sInstance;
    private Context mContext;

    public static synchronized PushTNGReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new PushTNGReceiver();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
