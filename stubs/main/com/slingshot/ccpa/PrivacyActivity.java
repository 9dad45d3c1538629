// Stand-in for the privacy SDK's screen, built in code: one check box a data-sharing option and a
// Done button that stores the choices and hands the screen to the kept callback.
package com.slingshot.ccpa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.slingshot.ccpa.model.DataSharing;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CCPAManager manager = CCPAManager.getInstance();
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (DataSharing option : DataSharing.values()) {
            CheckBox box = new CheckBox(this);
            box.setText(option.name());
            box.setChecked(manager.getDataSharingStatus(option));
            layout.addView(box);
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = manager.prefs().edit();
                for (DataSharing option : DataSharing.values()) {
                    editor.putBoolean(option.name(), ((CheckBox) layout.getChildAt(option.ordinal())).isChecked());
                }
                editor.apply();
                manager.callback.result(PrivacyActivity.this);
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
