package com.brarara.makeup.gallery3d.makeup;

import android.os.Handler;
import android.os.Message;

/**
 * 8: the list is loading; 9: it is loaded, the grid shows it and a tap on an item downloads it.
 */
class SourceDetailHandler extends Handler {
	private final SourceCenterDetailActivity activity;

	SourceDetailHandler(SourceCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			activity.showLoading();
			break;
		case 9:
			activity.hideLoading();
			if (activity.items != null) {
				activity.adapter = new SourceGridAdapter(activity);
				activity.gridView.setAdapter(activity.adapter);
				activity.gridView.setOnItemClickListener(activity.adapter);
			}
			break;
		}
	}
}
