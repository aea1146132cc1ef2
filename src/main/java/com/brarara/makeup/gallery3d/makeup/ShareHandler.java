package com.brarara.makeup.gallery3d.makeup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarara.boyaacamera.R;

/**
 * The editor's mainHandler: 26 shows the shop guide once its products are ready. The share panel's
 * results (what 0 done, -1 failed, -2 cancelled) show their "result" text; an authorization
 * (type 1 Weibo, 4 Renn) opens the comment box for the post, whose end comes as what 1 (sent) or
 * 2 (failed).
 */
class ShareHandler extends Handler {
	private final MakeUpActivity activity;

	ShareHandler(MakeUpActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ShareController share = activity.shareController;
		if (msg.what == 26) {
			share.showShopList();
		} else if (msg.what == 1 || msg.what == 2) {
			share.onPostDone(msg.what == 1);
			activity.showToast(activity.getString(msg.what == 1 ? R.string.share_sent : R.string.share_failed));
		} else {
			activity.showToast(String.valueOf(msg.getData().getCharSequence("result")));
			if (msg.what == 0) {
				share.showComment(msg.getData().getInt("type"));
			}
		}
	}
}
