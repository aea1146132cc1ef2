package com.lanveria.boyaaad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.widget.AdWindowManager;
import com.lanveria.boyaaad.widget.DraggableFloatView;

/**
 * Keeps the ad float window while list ads are on: once a second it shows the draggable float
 * view (again after startFloatWindow), and when the view has been left alone for IDLE_MS it moves
 * it to the screen edge as the small icon; a tap on the icon brings the view back. It also holds
 * the SDK's time base: the server time (ms) and the seconds counted since it was read.
 */
public class FloatWindowService extends Service {

	public static long serverTime;
	public static long elapsedSeconds;

	static final long IDLE_MS = 5000;

	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(tick);
		handler.post(tick);
		return START_STICKY;
	}

	void update() {
		if (AdManager.getInstance().getListStatus() != 1) {
			AdWindowManager.removeFloatView(this);
			AdWindowManager.removeIcon(this);
		} else if (!AdWindowManager.visible) {
			AdWindowManager.visible = true;
			AdWindowManager.lastClickTime = System.currentTimeMillis();
			AdWindowManager.showFloatView(this, AdManager.appKey, AdManager.appSecret);
		} else if (AdWindowManager.isFloatViewShowing()) {
			if (System.currentTimeMillis() - AdWindowManager.lastClickTime > IDLE_MS) {
				AdWindowManager.removeFloatView(this);
				AdWindowManager.showIcon(this, DraggableFloatView.posX, DraggableFloatView.posY);
			} else {
				AdWindowManager.removeIcon(this);
			}
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		AdWindowManager.removeFloatView(this);
		AdWindowManager.removeIcon(this);
		super.onDestroy();
	}
}
