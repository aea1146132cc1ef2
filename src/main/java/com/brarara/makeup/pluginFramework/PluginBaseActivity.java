/*
 * Base activity that reads an integer intent extra on creation to learn whether the screen was
 * opened from the camera. On the back key it notifies the PluginManager singleton, and it also
 * finishes the screen when that extra was 1.
 */
package com.brarara.makeup.pluginFramework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class PluginBaseActivity extends Activity {
    private static int CLICK_DELAY = 2000;
    private long lastBackTime = 0;
    private int comeFromCamera = 0;

    protected boolean isFromCamera() {
        return comeFromCamera == 1;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra yields 0, so the screen counts as opened from the camera only when the
        // caller passed exactly 1.
        comeFromCamera = getIntent().getIntExtra("key_come_from_camera", 0);
    }

    protected void onDestroy() {

        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The plugin manager always hears the back key, and a screen opened from the camera also
        // finishes itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PluginManager.getInstance().onBackKey();
            if (isFromCamera())
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void onResume() {
        super.onResume();

    }

    protected void onStart() {
        super.onStart();
    }


    protected void onStop() {

        super.onStop();
    }
}
