// Stand-in for the privacy SDK's callback: handed the privacy screen when the user is done with it.
package com.slingshot.ccpa.model;

import android.app.Activity;

public interface CCPACallback {
    void result(Activity activity);
}
