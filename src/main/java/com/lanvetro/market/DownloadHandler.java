/*
 * Answers DownloadThread on the detail screen. What 2 hands the address to DownloadService and
 * switches the screen to its downloading state, and what 3 shows a short error toast.
 */
package com.lanvetro.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.service.DownloadService;

/**
 * Starts the download with the address DownloadThread got (what 2), or tells it failed (what 3).
 */
class DownloadHandler extends Handler {
	final ActivitySoftwareInfo activity;

	DownloadHandler(ActivitySoftwareInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed for any message, so a what other than 2 or 3 still closes the dialog.
		activity.progressDialog.dismiss();
		if (msg.what == 2) {
			Intent intent = new Intent(activity.getBaseContext(), DownloadService.class);
			// The service gets the address with the softId and the package name, which
			// SoftLoadTask set once the details loaded.
			intent.putExtra("path", msg.obj.toString());
			intent.putExtra("softId", activity.softId);
			intent.putExtra("name", activity.packageName);
			activity.startService(intent);
			activity.goButton.setVisibility(View.GONE);
			activity.pauseButton.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.mk_layout_download).setVisibility(View.GONE);
			activity.findViewById(R.id.mk_layout_downloading).setVisibility(View.VISIBLE);
		} else if (msg.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.mk_test_xiazaichucuo), Toast.LENGTH_SHORT).show();
		}
	}
}
