package com.brarara.makeup.gallery3d.makeup;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.task.FaceDetectTask;

/**
 * Shown by the scan screen when no face was found: the photo, and a choice between placing the
 * face points where faces usually are (then the scan goes on with them) and going back.
 */
class ResultPopupWindow extends PopupWindow implements View.OnClickListener {
	private final ScanActivity activity;
	private Bitmap bitmap;

	ResultPopupWindow(ScanActivity activity) {
		super(View.inflate(activity, R.layout.makeup_scan_result, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.activity = activity;
		getContentView().findViewById(R.id.scan_result_manual).setOnClickListener(this);
		getContentView().findViewById(R.id.scan_result_back).setOnClickListener(this);
	}

	boolean isDisplayed() {
		return isShowing();
	}

	void showResult(Bitmap bitmap) {
		this.bitmap = bitmap;
		((ImageView) getContentView().findViewById(R.id.scan_result_photo)).setImageBitmap(bitmap);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.scan_result_manual) {
			activity.reprocessWithPositions(FaceDetectTask.usualPositions(bitmap));
		} else {
			activity.finish();
		}
	}
}
