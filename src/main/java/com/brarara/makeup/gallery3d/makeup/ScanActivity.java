/*
 * Loads the image from the intent data, shows it in a full-size overlay under a sliding scan
 * animation, and runs face detection in a FaceDetectTask. onPositionsReady handles the outcome.
 * When positions were found, it opens MakeUpActivity with them and finishes this screen. When the
 * result is null, it stops the animation and shows a result popup instead. reprocessWithPositions
 * reruns detection with supplied positions, and back presses are ignored until a scan has
 * reported.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.task.FaceDetectTask;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.ui.ScanOverlayView;

public class ScanActivity extends MakeupBaseActivity {
	
	private final String logTag = ScanActivity.class.getSimpleName();
	private FaceDetectTask faceDetectTask;
	private ScanOverlayView scanOverlay;
	public ImageView photoView;
	private Uri imageUri;
	private Bitmap bitmap;
	private ResultPopupWindow resultPopup;
	
	/**
	 * False while detection runs; onBackPressed ignores back until it turns true.
	 */
	private boolean scanDone;
	
	/**
	 * Returns null when decoding fails, which onCreate treats as a reason to finish.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap source = BitmapUtils.decodeBitmap(uri, this);
		if (source == null) {
			return null;
		}
		return source;
	}
	
	private void findPhotoView(){
		// Looks the view up by resource name at runtime instead of through a generated R id.
		int id = getResources().getIdentifier("main_photo", "id", getPackageName());
		photoView = (ImageView) findViewById(id);
	}
	
	private void initScanOverlay() {
		int id = getResources().getIdentifier("scan_ll_viewArea", "id", getPackageName());
		LinearLayout viewArea = (LinearLayout) this.findViewById(id);
		// Clears whatever the layout placed there so the overlay is the only child filling the
		// area.
		viewArea.removeAllViews();
		LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scanOverlay = new ScanOverlayView(this, bitmap);
		viewArea.addView(scanOverlay, photoParams);
	}
	
	private void startScan() {
		startScanAnimation();
		faceDetectTask = new FaceDetectTask(this);
		// Passes the original and an immutable ARGB_8888 copy, so the task receives two separate
		// bitmaps.
		faceDetectTask.execute(bitmap ,bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}
	
	private void openMakeUpWithPositions(int[] positions) {
		Intent makeup = new Intent(this, MakeUpActivity.class);
		makeup.putExtra("positions", positions);
		makeup.setData(imageUri);
		Log.e(logTag, "startActivity >>> " + System.currentTimeMillis());
		startActivity(makeup);
		finish();
	}
	
	private void showResultPopup() {
		// Prevents a second popup from being stacked while one is still showing.
		if (resultPopup != null && resultPopup.isDisplayed()) {
			return;
		}else {
			resultPopup = new ResultPopupWindow(this);
			resultPopup.showResult(bitmap);
			scanOverlay.getImageView().setImageBitmap(null);
		}
	}
	
	private void stopScanAnimation() {
		photoView.setAnimation(null);
		photoView.setVisibility(View.GONE);
	}
	
	private void startScanAnimation() {
		// Starts the bar 100 px short of a full screen height above its place: on a 1920 px tall
		// screen fromY is -1820, and it slides down to 0.
		float fromY = 100 - ResourceHelper.getScreenSize(this).y;
		TranslateAnimation mMoveAnimationVertical = new TranslateAnimation(0.0F,0.0F, fromY, 0.0F);
		mMoveAnimationVertical.setDuration(2000L);
		mMoveAnimationVertical.setRepeatMode(Animation.RESTART);
		// Nine repeats give ten passes of 2 s each, so the animation runs at most 20 s unless it
		// is stopped earlier.
		mMoveAnimationVertical.setRepeatCount(9);

		photoView.setVisibility(View.VISIBLE);
		photoView.startAnimation(mMoveAnimationVertical);
	}
	
	@Override
	public void onPositionsReady(int[] facePositions) {
		try {
			// Marks the scan done first, so back works even if opening the next screen or the
			// popup throws.
			scanDone = true;
			stopScanAnimation();
			if (facePositions != null) {
				openMakeUpWithPositions(facePositions);
			}else {
				showResultPopup();
			}
		} catch (Exception e) {
			Log.e(logTag, "setPositions error:",e);
		}
	}
	

	@Override
	public void reprocessWithPositions(int[] facePositions) {
		// Blocks back again while the rerun is in progress; the scan animation is not restarted
		// here.
		scanDone = false;
		faceDetectTask = new FaceDetectTask(this, facePositions);
		faceDetectTask.execute(bitmap ,bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}
	
	@Override
	public void onBackPressed() {
		// Back presses during a scan are swallowed.
		if(scanDone){
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this,"makeup_scan_activity", "layout"));
		findPhotoView();
		imageUri = this.getIntent().getData();
		// Without a Uri or a decodable bitmap the screen closes immediately.
		if (imageUri != null) {
			scanDone = false;
			bitmap = loadBitmap(imageUri);
			if (bitmap == null) {finish();}
			else {
				initScanOverlay();
				startScan();
			}
		}else{
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
