package com.brarara.library.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's screens. The camera and album screens register exitActivityBroadcastReceiver
 * for ACTION_EXIT_CAMERA, so exitCameraAndAlbum closes them from any screen.
 */
public class BaseActivity extends Activity {
	public static final String ACTION_EXIT_CAMERA = "com.brarara.action.ExitCamera";

	protected BroadcastReceiver exitActivityBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	public void exitCameraAndAlbum() {
		sendBroadcast(new Intent(ACTION_EXIT_CAMERA));
		finish();
	}

	public void exitApp() {
		exitCameraAndAlbum();
	}
}
