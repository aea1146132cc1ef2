package com.brarara.makeup.gallery3d.makeup.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages to the makeup module on the main thread: 0 closes the editor.
 */
class MakeupHandler extends Handler {
	final MakeupModule module;

	MakeupHandler(MakeupModule module) {
		super(Looper.getMainLooper());
		this.module = module;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			module.closeActivity();
		}
	}
}
