/*
 * Shows the share screen for a finished photo whose Uri arrives as the launching intent's data,
 * and routes every button tap through onClick. Share taps send that Uri to one specific app by
 * package name, or to Messenger through its SDK, and record a statistics event. Navigation taps
 * open the camera, editor or makeup screen, set RESULT_OK and finish. Results from shares started
 * for a result land in onActivityResult, which counts them per app version in shared preferences
 * and shows the enjoy dialog on the second one. The enjoy, rating and feedback dialogs all inflate
 * one shared layout and differ only in text and listeners.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.brarara.boyaacamera.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.library.stats.report.StatsReporter;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.ad.WebActivity;
import com.brarara.makeup.beautymakeup.BeautySnapBaseActivity;
import com.brarara.makeup.camerabox.FeedbackActivity;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

import java.util.HashMap;

/**
 * 分享界面
 **/
public class LanveriaShareForFBActivity extends BeautySnapBaseActivity implements View.OnClickListener{
	private View lineButton;
	private View instagramButton;
	private View facebookButton;
	private View twitterButton;
	private View pathButton;
	private View bbmButton;
	private View flickrButton;
	private View backButton;
	private View homeButton;
	private View goCameraButton;
	private View goEditButton;
	private View goMakeupButton;
	private View messengerButton;
	/**
	 * Chooses which extra navigation button initViews reveals: 1 shows the edit button, 2 the
	 * makeup button; onCreate defaults it to 1 when the extra is missing.
	 */
	private int sourceFlag;
	/**
	 * Image to share or reopen, taken from the intent data; every share and navigation action
	 * passes it on unchanged.
	 */
	private Uri imageUri;
	/**
	 * Guards reportUploadParams so the stats report goes out at most once per activity instance.
	 */
	private boolean paramsReported = false;
	
	/**
	 * Must run after sourceFlag is read, since the switch at its end decides button visibility
	 * from it.
	 */
	private void initViews() {
		lineButton = findViewById(R.id.mk_lanveria_share_line);
		instagramButton = findViewById(R.id.mk_lanveria_share_instagram);
		facebookButton = findViewById(R.id.mk_lanveria_share_facebook);
		twitterButton = findViewById(R.id.mk_lanveria_share_twitter);
		pathButton = findViewById(R.id.mk_lanveria_share_path);
		bbmButton = findViewById(R.id.mk_lanveria_share_bbm);
		flickrButton = findViewById(R.id.mk_lanveria_share_fr);
		messengerButton = findViewById(R.id.messenger_send_button);
		backButton = findViewById(R.id.mk_lanveria_share_back);
		homeButton = findViewById(R.id.mk_lanveria_share_home);
		goCameraButton = findViewById(R.id.mk_lanveria_share_gocamera);
		goEditButton = findViewById(R.id.mk_lanveria_share_goedit);
		goMakeupButton = findViewById(R.id.mk_lanveria_share_gomakeup);
		lineButton.setOnClickListener(this);
		instagramButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		pathButton.setOnClickListener(this);
		bbmButton.setOnClickListener(this);
		flickrButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		goCameraButton.setOnClickListener(this);
		goEditButton.setOnClickListener(this);
		goMakeupButton.setOnClickListener(this);
		messengerButton.setOnClickListener(this);
		// Only the edit and makeup buttons are toggled here; any other flag value leaves both as
		// the layout defines them.
		switch (sourceFlag) {
		case 1:
			goEditButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			goMakeupButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void shareToFacebookMessenger() {
		// Uses request code 802, separate from the 801 of the app-specific shares;
		// onActivityResult never looks at the request code, only at the result code.
		MessengerUtils.shareToMessenger(this, 802, ShareToMessengerParams.newBuilder(imageUri, "image/jpeg").setMetaData("{ \"image\" : \"trees\" }").build());
	}
	
	 private void showEnjoyDialog(){
		// The alert is created empty; its real content is the inflated custom layout installed
		// after show().
		Dialog enjoyDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.makeup_dialog_white_layout, null);
		view.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new EnjoyCancelListener(this,enjoyDialog));
		view.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new EnjoyConfirmListener(this,enjoyDialog));
		String title = "Enjoying BeautySnap?";
		if (title != null && title.length() > 0) {
			((TextView) view.findViewById(R.id.makeup_dialog_content)).setText(title);
		}
		// show() has to come first: AlertDialog installs its own content when it is first shown,
		// so setting the custom view earlier would be overwritten.
		enjoyDialog.show();
		enjoyDialog.getWindow().setContentView(view);
	}
	
    /**
     * Same layout and call order as showEnjoyDialog, with rating listeners; nothing in this class
     * calls it, and its package access lets same-package code reach it.
     */
    final void showRatingDialog(){
	    Dialog ratingDialog = new AlertDialog.Builder(this).create();
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.makeup_dialog_white_layout, null);
	    view.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new RatingCancelListener(this,ratingDialog));
	    view.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new RatingConfirmListener(this,ratingDialog));
	    String title = "How about a rating on the \nGooglePlay then?";
	    if (title != null && title.length() > 0) {
	        ((TextView) view.findViewById(R.id.makeup_dialog_content)).setText(title);
	    }
	    ratingDialog.show();
	    ratingDialog.getWindow().setContentView(view);
    }

    /**
     * Opens the store listing inside the app's own WebActivity rather than sending a view intent
     * to an external app.
     */
    final void openGooglePlay(){
		Intent intent = new Intent(this,WebActivity.class);
		intent.putExtra("url", "https://play.google.com/store/apps/details?id=com.brarara.boyaacamera");
		this.startActivity(intent);
	}
	
	final void openFeedback(){
		Intent feedbackIntent=new Intent(this,FeedbackActivity.class);
		startActivity(feedbackIntent);
	}
	
	/**
	 * Built the same way as the other two dialogs, with feedback listeners; like showRatingDialog,
	 * nothing in this class calls it.
	 */
	final void showFeedbackDialog(){
		Dialog feedbackDialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.makeup_dialog_white_layout, null);
		view.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new FeedbackCancelListener(this,feedbackDialog));
		view.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new FeedbackConfirmListener(this,feedbackDialog));
		String title = "Would you mind giving us \nsome feedback?" == null ? "" : "Would you mind giving us \nsome feedback?";
		if (title != null && title.length() > 0) {
			((TextView) view.findViewById(R.id.makeup_dialog_content)).setText(title);
		}
		feedbackDialog.show();
		feedbackDialog.getWindow().setContentView(view);
	}
	
	/**
	 * Targets one app by package with ACTION_SEND and the image as EXTRA_STREAM; if that app is
	 * not installed, starting the intent throws and a toast asks the user to install it.
	 */
	private void shareToLine() {
		Intent intent = new Intent();
		intent.setPackage("jp.naver.line.android");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			// Started without a result, so a share through this path never reaches
			// onActivityResult and never advances the share counter.
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToInstagram() {
		Intent intent = new Intent();
		intent.setPackage("com.instagram.android");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			// Request code 801 brings the outcome back to onActivityResult, where a RESULT_OK
			// counts toward the enjoy prompt; the app-specific shares below follow this same
			// pattern with a different package.
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToFacebook() {
		Intent intent = new Intent();
		intent.setPackage("com.facebook.katana");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToTwitter() {
		Intent intent = new Intent();
		intent.setPackage("com.twitter.android");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToPath() {
		Intent intent = new Intent();
		intent.setPackage("com.path");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToBbm() {
		Intent intent = new Intent();
		intent.setPackage("com.bbm");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareToFlickr() {
		Intent intent = new Intent();
		intent.setPackage("com.yahoo.mobile.client.android.flickr");
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, 801);
		} catch (Exception e) {
			Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Hands the image to the editor, reports RESULT_OK to whoever started this screen, then
	 * finishes so pressing back does not return here.
	 */
	private void openEditPhoto() {
		Intent edit = new Intent(this, EditPhotoActivity.class);
		edit.setData(imageUri);
		startActivity(edit);
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	private void openMakeUp() {
		Intent makeup = new Intent(this, MakeUpActivity.class);
		makeup.setData(imageUri);
		makeup.putExtra("makeup_module", 2);
		startActivity(makeup);
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	private void openCamera() {
		Intent camera = new Intent(this, CameraActivity.class);
		camera.putExtra("is_finish", true);
		startActivity(camera);
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	/**
	 * Reads makeup_params from the launch intent and reports it once; the flag is set before the
	 * null check, so a missing or empty value is not looked up again on later taps.
	 */
	private void reportUploadParams() {
		if (!paramsReported) {
			paramsReported = true;
			String params = this.getIntent().getStringExtra("makeup_params");
			if (params != null && params.length() > 0) {
				Log.e("UploadParams>>>", params);
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("makeupParams", params);
				StatsReporter.report(this, map);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Counts successful shares per app version: a new version name resets share_record to
			// 1, and within the same version each RESULT_OK adds one.
			SharedPreferences sp = getSharedPreferences("makeupactivity_sp",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String currentVersion = AppUtil.getVersionName(this);
			String oldVersion = sp.getString("share_version_name","");
			boolean isSameVersion = currentVersion.equalsIgnoreCase(oldVersion);
			if(!isSameVersion){
				editor.putString("share_version_name", currentVersion);
				editor.putInt("share_record", 1);
			}else{
				// Example: a stored count of 1 becomes 2 and the enjoy dialog shows; the next
				// success stores 3 and nothing shows, so the prompt appears once per version.
				int shareNum = sp.getInt("share_record", 0) + 1;
				if(shareNum == 2){
					showEnjoyDialog();
				}
				editor.putInt("share_record", shareNum);
			}
			// commit() writes synchronously, so the new count is stored before the method returns.
			editor.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mk_lanveria_share_line:
			shareToLine();
			// Events are recorded after the share call returns, so a tap that only produced the
			// install toast is still counted.
			StatisticsUtils.recordEvent(this, "share_line");
			break;
		case R.id.mk_lanveria_share_instagram:
			shareToInstagram();
			StatisticsUtils.recordEvent(this, "share_instagram");
			break;
		case R.id.mk_lanveria_share_facebook:
			shareToFacebook();
			StatisticsUtils.recordEvent(this, "share_facebook");
			break;
		case R.id.mk_lanveria_share_twitter:
			shareToTwitter();
			StatisticsUtils.recordEvent(this, "share_twitter");
			break;
		case R.id.mk_lanveria_share_path:
			shareToPath();
			StatisticsUtils.recordEvent(this, "share_path");
			break;
		case R.id.mk_lanveria_share_bbm:
			shareToBbm();
			StatisticsUtils.recordEvent(this, "share_bbm");
			break;
		case R.id.mk_lanveria_share_fr:
			shareToFlickr();
			StatisticsUtils.recordEvent(this, "share_fr");
			break;
		case R.id.messenger_send_button:
			// Only the Messenger path reports the makeup parameters.
			reportUploadParams();
			shareToFacebookMessenger();
			StatisticsUtils.recordEvent(this, "share_messenger");
			break;
		case R.id.mk_lanveria_share_back:
			onBackPressed();
			break;
		case R.id.mk_lanveria_share_home:
			exitCameraAndAlbum();
			ResourceHelper.goHome(this);
			break;
        case R.id.mk_lanveria_share_gocamera:
        	openCamera();
			break;
        case R.id.mk_lanveria_share_gomakeup:
        	openMakeUp();
			break;
        case R.id.mk_lanveria_share_goedit:
        	// The event is recorded before openEditPhoto, because that call finishes the activity.
        	StatisticsUtils.recordEvent(this, "share_goedit");
        	openEditPhoto();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_lanveria_share_fb_activity);
		// A missing flag falls back to 1, so the edit button shows by default.
		sourceFlag = getIntent().getIntExtra("flag_from_key", 1);
		// May be null when the launcher sent no data; it is passed as-is into every share and
		// navigation intent.
		imageUri = getIntent().getData();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
