package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.brarara.businessPolicy.device.DeviceInfo;
import com.brarara.library.stats.report.StatsReporter;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.beautymakeup.BeautySnapBaseActivity;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;

import java.util.HashMap;

public class LanveriaShareActivity extends BeautySnapBaseActivity implements View.OnClickListener {

    private int mFromFlag;
    private Uri imageUri;
    private ImageView resultImage;
    private Bitmap resultBitmap;
    private View lineButton;
    private View instagramButton;
    private View facebookButton;
    private View twitterButton;
    private View pathButton;
    private View bbmButton;
    private View flickrButton;
    private View messengerButton;
    private View homeButton;
    private View backButton;
    private View goCameraButton;
    private View goEditButton;
    private View goMakeupButton;

    /**
     * Needs mFromFlag already read, so onCreate must call it after reading the extras. Every
     * button is assumed present in the layout except the messenger one, which is null-checked.
     */
    private void bindViews() {
        resultImage = (ImageView) findViewById(R.id.mk_lanveria_result_image);
        lineButton = findViewById(R.id.mk_lanveria_share_line);
        instagramButton = findViewById(R.id.mk_lanveria_share_instagram);
        facebookButton = findViewById(R.id.mk_lanveria_share_facebook);
        twitterButton = findViewById(R.id.mk_lanveria_share_twitter);
        pathButton = findViewById(R.id.mk_lanveria_share_path);
        bbmButton = findViewById(R.id.mk_lanveria_share_bbm);
        flickrButton = findViewById(R.id.mk_lanveria_share_fr);
        messengerButton = findViewById(R.id.mk_lanveria_share_msg);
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
        if (messengerButton != null) {
            messengerButton.setOnClickListener(this);
        }
        // 1 shows the edit shortcut, 2 the makeup shortcut, 3 both. Any other value changes
        // neither button's visibility.
        switch (mFromFlag) {
        case 1:
            goEditButton.setVisibility(View.VISIBLE);
            break;
        case 2:
            goMakeupButton.setVisibility(View.VISIBLE);
            break;
        case 3:
            goEditButton.setVisibility(View.VISIBLE);
            goMakeupButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * The decode is capped at 640. A failure is only logged, which leaves the preview empty and
     * the screen open.
     */
    private void loadResultImage() {
        try {
            resultBitmap = BitmapUtils.decodeBitmapWithMaxSize(imageUri, this, 640);
            if (resultImage != null && resultBitmap != null) {
                resultImage.setImageBitmap(resultBitmap);
            }
        } catch (Exception e) {
            Log.e("LanveriaShareActivity", e.getMessage());
        }
    }

    private void shareViaMessenger() {
        // Hands the image to Messenger with request code 802
        MessengerUtils.shareToMessenger(this, 802,
                ShareToMessengerParams.newBuilder(imageUri, "image/jpeg").setMetaData("{ \"image\" : \"trees\" }").build());
    }

    private void showBeautySnapRatingDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater infla = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = infla.inflate(R.layout.makeup_dialog_white_layout, null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(
                new ShareDialogClickListener(LanveriaShareActivity.this, dialog));
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(
                new DialogConfirmListener(LanveriaShareActivity.this, dialog));
        String content = "Enjoying BeautySnap?";
        if (content != null && content.length() > 0) {
            ((TextView) dialogView.findViewById(R.id.makeup_dialog_content)).setText(content);
        }
        // Confirm and cancel are handled by the listener classes; this method only builds and
        // shows the dialog.
        dialog.show();
        // show() must come first: it installs the alert's own layout, which would replace a view
        // set before it.
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Not private, so other classes in this package can call it.
     */
    final void showGooglePlayRatingDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater infla = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = infla.inflate(R.layout.makeup_dialog_white_layout, null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(
                new RatingCancelListener(LanveriaShareActivity.this, dialog));
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(
                new RatingConfirmListener(LanveriaShareActivity.this, dialog));
        String content = "How about a rating on the \nGooglePlay then?";
        if (content != null && content.length() > 0) {
            ((TextView) dialogView.findViewById(R.id.makeup_dialog_content)).setText(content);
        }
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * The store page opens in the in-app WebActivity through the "url" extra, not in the store
     * app.
     */
    final void openPlayStorePage() {
        Intent intent = new Intent(LanveriaShareActivity.this, com.brarara.makeup.ad.WebActivity.class);
        intent.putExtra("url", "https://play.google.com/store/apps/details?id=com.brarara.boyaacamera");
        startActivity(intent);
    }

    final void openFeedback() {
        Intent intent = new Intent(LanveriaShareActivity.this,
                com.brarara.makeup.camerabox.FeedbackActivity.class);
        startActivity(intent);
    }

    final void showFeedbackDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater infla = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = infla.inflate(R.layout.makeup_dialog_white_layout, null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(
                new FeedbackCancelListener(LanveriaShareActivity.this, dialog));
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(
                new FeedbackConfirmListener(LanveriaShareActivity.this, dialog));
        String content = "Would you mind giving us \nsome feedback?";
        if (content != null && content.length() > 0) {
            ((TextView) dialogView.findViewById(R.id.makeup_dialog_content)).setText(content);
        }
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Setting the package limits the send to that one app. If it is not installed, startActivity
     * throws, and the toast asks the user to install it.
     */
    private void shareToLine() {
        Intent shareToLine = new Intent();
        shareToLine.setPackage("jp.naver.line.android");
        shareToLine.setAction(Intent.ACTION_SEND);
        shareToLine.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToLine.setType("image/*");
        try {
            startActivity(shareToLine);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 801 brings the result back to onActivityResult, where an OK result counts
     * toward the rating prompt.
     */
    private void shareToInstagram() {
        Intent shareToInstagram = new Intent();
        shareToInstagram.setPackage("com.instagram.android");
        shareToInstagram.setAction(Intent.ACTION_SEND);
        shareToInstagram.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToInstagram.setType("image/*");
        try {
            startActivityForResult(shareToInstagram, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFacebook() {
        Intent shareToFacebook = new Intent();
        shareToFacebook.setPackage("com.facebook.katana");
        shareToFacebook.setAction(Intent.ACTION_SEND);
        shareToFacebook.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToFacebook.setType("image/*");
        try {
            startActivityForResult(shareToFacebook, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToTwitter() {
        Intent shareToTwitter = new Intent();
        shareToTwitter.setPackage("com.twitter.android");
        shareToTwitter.setAction(Intent.ACTION_SEND);
        shareToTwitter.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToTwitter.setType("image/*");
        try {
            startActivityForResult(shareToTwitter, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToPath() {
        Intent shareToPath = new Intent();
        shareToPath.setPackage("com.path");
        shareToPath.setAction(Intent.ACTION_SEND);
        shareToPath.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToPath.setType("image/*");
        try {
            startActivityForResult(shareToPath, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToBbm() {
        Intent shareToBbm = new Intent();
        shareToBbm.setPackage("com.bbm");
        shareToBbm.setAction(Intent.ACTION_SEND);
        shareToBbm.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToBbm.setType("image/*");
        try {
            startActivityForResult(shareToBbm, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFlickr() {
        Intent shareToFlickr = new Intent();
        shareToFlickr.setPackage("com.yahoo.mobile.client.android.flickr");
        shareToFlickr.setAction(Intent.ACTION_SEND);
        shareToFlickr.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareToFlickr.setType("image/*");
        try {
            startActivityForResult(shareToFlickr, 801);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean paramsSent = false;

    /**
     * Runs at most once per activity instance. The flag is set before the params are checked, so a
     * missing or empty "makeup_params" extra is never retried.
     */
    private void reportMakeupParams() {
        if (!paramsSent) {
            paramsSent = true;
            String params = getIntent().getStringExtra("makeup_params");
            if (params != null && params.length() > 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("makeupParams", params);
                DeviceInfo pm = DeviceInfo.getInstance(this);
                String imsi = pm.getImsi();
                String imei = pm.getImei();
                map.put("imsi", imsi);
                map.put("imei", imei);
                // The report holds the makeup params plus the device's IMSI and IMEI as DeviceInfo
                // returns them.
                StatsReporter.report(this, map);
            }
        }
    }

    /**
     * setResult comes before finish so the caller receives RESULT_OK. Finishing also takes the
     * share screen off the back stack.
     */
    private void openEditPhoto() {
        Intent intent = new Intent(this, EditPhotoActivity.class);
        intent.setData(imageUri);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void openMakeUp() {
        Intent intent = new Intent(this, MakeUpActivity.class);
        intent.setData(imageUri);
        intent.putExtra("makeup_module", 2);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The target is started before this activity finishes, so no other screen of this app shows in
     * between.
     */
    private void openCamera() {
        Intent intent = new Intent(this, com.brarara.camerasdk.CameraActivity.class);
        intent.putExtra("is_finish", true);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every RESULT_OK return counts, whatever the request code. Shares sent with 801 or 802
        // can land here, but Line is started without a result, so Line shares never count toward
        // the rating prompt.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SharedPreferences preferences = getSharedPreferences("makeupactivity_sp",
                    Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            String GoogleVersionName = AppUtil.getVersionName(LanveriaShareActivity.this);
            String store_version_name = preferences.getString("share_version_name", "");
            // The count is kept per app version. Example: stored "1.2", record 1; the next OK
            // share gives 2 and the prompt shows; a third gives 3 and nothing shows. After an
            // update to "1.3" the count restarts at 1.
            if (!GoogleVersionName.equalsIgnoreCase(store_version_name)) {
                // 如果不相同，说明版本变化了，需要重新记录
                editor.putString("share_version_name", GoogleVersionName);
                editor.putInt("share_record", 1);
            } else {
                int share_record = preferences.getInt("share_record", 0) + 1;
                // The check is for exactly 2, so the prompt shows at most once per version.
                if (share_record == 2) {
                    showBeautySnapRatingDialog();
                }
                editor.putInt("share_record", share_record);
            }
            // commit() writes synchronously, so the updated count is stored before the next share
            // can return.
            editor.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Share buttons send the stats report before the share and record the event after it. The
        // event is recorded even when the target app is missing.
        switch (v.getId()) {
        case R.id.mk_lanveria_share_back:
            onBackPressed();
            break;
        case R.id.mk_lanveria_share_home:
            // The camera and album screens are closed before going home.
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
            StatisticsUtils.recordEvent(this, "share_goedit");
            openEditPhoto();
            break;
        case R.id.mk_lanveria_share_msg:
            reportMakeupParams();
            shareViaMessenger();
            StatisticsUtils.recordEvent(this, "share_messenger");
            break;
        case R.id.mk_lanveria_share_line:
            reportMakeupParams();
            shareToLine();
            StatisticsUtils.recordEvent(this, "share_line");
            break;
        case R.id.mk_lanveria_share_instagram:
            reportMakeupParams();
            shareToInstagram();
            StatisticsUtils.recordEvent(this, "share_instagram");
            break;
        case R.id.mk_lanveria_share_facebook:
            reportMakeupParams();
            shareToFacebook();
            StatisticsUtils.recordEvent(this, "share_facebook");
            break;
        case R.id.mk_lanveria_share_twitter:
            reportMakeupParams();
            shareToTwitter();
            StatisticsUtils.recordEvent(this, "share_twitter");
            break;
        case R.id.mk_lanveria_share_path:
            reportMakeupParams();
            shareToPath();
            StatisticsUtils.recordEvent(this, "share_path");
            break;
        case R.id.mk_lanveria_share_bbm:
            reportMakeupParams();
            shareToBbm();
            StatisticsUtils.recordEvent(this, "share_bbm");
            break;
        case R.id.mk_lanveria_share_fr:
            reportMakeupParams();
            shareToFlickr();
            StatisticsUtils.recordEvent(this, "share_fr");
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_lanveria_share_activity);
        // With no extra, the flag defaults to 1, which shows the edit shortcut. If the intent has
        // no data, imageUri stays null and the shares send no stream.
        mFromFlag = getIntent().getIntExtra("flag_from_key", 1);
        imageUri = getIntent().getData();
        bindViews();
        loadResultImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
