/*
 * Drives the share panel shown after a makeup photo is saved. The constructor binds thirteen
 * buttons to onClick, which maps each view id to an index and runs a share, navigation or comment
 * action. Each share path first checks storage, the installed app, the image file or the network,
 * and the first failing check is reported to the activity's handler through sendResultMessage with
 * type 3. Weibo and Renn authorize first; the upload then only happens from the comment box's send
 * button, which chooses the service by shareMode. All authorization and upload callbacks report as
 * Messages on that same handler, as does the shop guide's ShopSource.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarara.makeup.camerabox.share.ShareUtils;
import com.brarara.makeup.camerabox.share.WxShareHelper;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.lanvetro.market.util.DeviceUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShareController implements View.OnClickListener {

    /**
     * Static so the listener classes can reach it as ShareController.activity; each new controller
     * overwrites it.
     */
    static MakeUpActivity activity;
    /** 分享方式 0表示原图分享，1表示简洁分享 */
    private int shareStyle;
    /** 图片链接 */
    public String shareUrl;
    /**
     * Product codes from the activity, keyed by int; loadShopList caches them and re-reads them
     * only when missing or forced.
     */
    HashMap<Integer, String> shopTags;
    private static String defaultText = "";
    /** 关联的原图地址 */
    private Uri imageUri;
    /**
     * A new one is created for each tap on the Weibo button.
     */
    SsoHandler ssoHandler;
    private AuthInfo authInfo;
    /**
     * Set by WeiboAuthCallback.onComplete and read by the static uploadToWeibo, so a Weibo post
     * needs a completed authorization first.
     */
    public static Oauth2AccessToken accessToken;
    public com.tencent.mm.sdk.openapi.e wxApi;
    private String imagePath;
    private Bitmap shareBitmap;
    private String appName;
    /**
     * Used from the worker thread of QqShareTask, not from the UI thread.
     */
    com.tencent.connect.c.a_2 qqShare;
    /**
     * Set by showComment; the send button uploads to Weibo for 1 and to Renn for 4.
     */
    private int shareMode;
    private ProgressBar progressBar;
    private int qqShareType;
    public boolean panelOpen;
    public boolean shareInProgress;
    /**
     * Assigned only in authorizeRenn; uploadPhotoToRenn dereferences it, so the Renn button must
     * have been used first.
     */
    com.renn.rennsdk.c_2 rennClient;
    private View panel;
    private RelativeLayout shoppingGuide;
    private ExpandableListView shoppingList;
    private ShopSource shopSource;
    private EditText commentInput;
    private RelativeLayout commentPanel;
    /**
     * The activity's handler; every result message, and message 26 from the shop source, arrives
     * here.
     */
    Handler handler;

    /**
     * The panel of the editor's layout for the photo just saved (its file and Uri); results go to
     * handler.
     */
    ShareController(MakeUpActivity activity, Handler handler, String imagePath, Uri imageUri) {
        // Overwrites the static field, so listeners created by any older controller now see this
        // activity.
        ShareController.activity = activity;
        this.handler = handler;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
        // Decoded once here; the wx cases decode it again only if it has been recycled since.
        this.shareBitmap = ShareUtils.decodeBitmap(imagePath);
        this.appName = activity.getString(ResourceHelper.getResId(activity, "app_makeup_name", "string"));
        this.authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY");
        this.wxApi = WxShareHelper.getApi(activity);
        this.qqShare = new com.tencent.connect.c.a_2(activity);
        this.panel = activity.findViewById(ResourceHelper.getResId(activity, "share_panel", "id"));
        this.progressBar = (ProgressBar) activity.findViewById(ResourceHelper.getResId(activity,
                "camera_share_progress", "id"));
        this.commentInput = (EditText) activity.findViewById(ResourceHelper.getResId(activity,
                "camera_share_comment_input", "id"));
        this.commentPanel = (RelativeLayout) activity.findViewById(ResourceHelper.getResId(activity,
                "camera_share_comment_panel", "id"));
        // Registration order does not matter. Any id added here also needs a branch in
        // resolveButtonIndex and a case in onClick, or its clicks resolve to -1 and do nothing.
        for (String name : new String[] { "wx_frend", "sina", "qq", "friend", "rr", "btn_back", "btn_home",
                "goto_filter", "doShare", "camera_share_cancel_btn_view", "camera_share_sen_btn_view",
                "goto_beautyModule", "goto_makeupModule" }) {
            activity.findViewById(ResourceHelper.getResId(activity, name, "id")).setOnClickListener(this);
        }
    }

    /**
     * A completed upload posts what 1 with type 1 through WeiboUploadListener. A Weibo exception
     * posts what 2 with type 1.
     */
    public static void uploadToWeibo(String content, Bitmap bitmap, Handler handler) {
        // Reads only static state, so it works without an instance but depends on accessToken from
        // a prior authorization.
        StatusesAPI statusesAPI = new StatusesAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
        statusesAPI.upload(content, bitmap, "0.0", "0.0", new WeiboUploadListener(handler));
    }

    /** Maps a clicked view id to the index handled in onClick, or -1. */
    private int resolveButtonIndex(int id) {
        // Looks each id up again on every click; an id not in the chain keeps -1, which matches no
        // case in onClick.
        int index = -1;
        if (ResourceHelper.getResId(activity, "wx_frend", "id") == id) {
            index = 0;
        } else if (ResourceHelper.getResId(activity, "sina", "id") == id) {
            index = 1;
        } else if (ResourceHelper.getResId(activity, "qq", "id") == id) {
            index = 2;
        } else if (ResourceHelper.getResId(activity, "friend", "id") == id) {
            index = 3;
        } else if (ResourceHelper.getResId(activity, "rr", "id") == id) {
            index = 4;
        } else if (ResourceHelper.getResId(activity, "btn_back", "id") == id) {
            index = 5;
        } else if (ResourceHelper.getResId(activity, "btn_home", "id") == id) {
            index = 6;
        } else if (ResourceHelper.getResId(activity, "goto_filter", "id") == id) {
            index = 7;
        } else if (ResourceHelper.getResId(activity, "doShare", "id") == id) {
            index = 8;
        } else if (ResourceHelper.getResId(activity, "camera_share_cancel_btn_view", "id") == id) {
            index = 9;
        } else if (ResourceHelper.getResId(activity, "camera_share_sen_btn_view", "id") == id) {
            index = 10;
        } else if (ResourceHelper.getResId(activity, "goto_beautyModule", "id") == id) {
            index = 11;
        } else if (ResourceHelper.getResId(activity, "goto_makeupModule", "id") == id) {
            index = 12;
        }
        return index;
    }

    private void shareToQq(Bundle bundle) {
        MakeUpActivity activity = ShareController.activity;
        // Runs on a new plain thread rather than the ThreadPool; the QQ error result comes back
        // through QqShareListener.
        new Thread(new QqShareTask(this, activity, bundle)).start();
    }

    private void loadShopList(boolean forceUpdate) {
        // Collects the non-null tag values into a quoted, comma-separated list.
        StringBuffer codesBuffer = new StringBuffer();
        // Re-reads the codes from the activity on first use or when forced; otherwise the cached
        // map is used.
        if (this.shopTags == null || forceUpdate) {
            this.shopTags = this.activity.getProductCodes();
        }
        if (this.shopTags != null && this.shopTags.keySet() != null) {
            for (int code : this.shopTags.keySet()) {
                if (this.shopTags.get(code) != null)
                    codesBuffer.append("'" + this.shopTags.get(code) + "',");
            }
            // No usable codes, for example when every value is null: the guide is hidden if it was
            // ever shown, and no source is created.
            if (codesBuffer.length() == 0) {
                if (shoppingGuide != null) {
                    shoppingGuide.setVisibility(View.INVISIBLE);
                }
                return;
            }

            // Drops the trailing comma: tags {1:"A", 2:null, 3:"B"} give "'A','B'," and then
            // "'A','B'". The order follows the HashMap's key iteration.
            String codes = codesBuffer.substring(0, codesBuffer.lastIndexOf(","));
            // A new ShopSource starts its own load in its constructor, so forceUpdate is cleared
            // to avoid asking it for a second load at once.
            if (this.shopSource == null) {
                this.shopSource = new ShopSource(activity, handler, codes);
                forceUpdate = false;
            }

            // Null while the source is still loading data or pictures, in which case the guide is
            // left as it is on this call.
            List<ShopItem> shopItemsList = shopSource.getItems(codes, forceUpdate);
            if (shopItemsList != null) {
                // The views are looked up again on each pass that has items;
                // setGroupIndicator(null) removes the group expand indicator.
                shoppingGuide = (RelativeLayout) activity.findViewById(ResourceHelper.getResId(activity,
                        "shopping_guide", "id"));
                shoppingGuide.setVisibility(View.VISIBLE);
                shoppingList = (ExpandableListView) activity.findViewById(ResourceHelper.getResId(activity,
                        "shopping_guide_container", "id"));
                shoppingList.setGroupIndicator(null);
                shoppingList.setAdapter(new ShopGuideAdapter(this.activity, shopItemsList));
            }
        } else {
            if (shoppingGuide != null)
                shoppingGuide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closing the panel resets both panelOpen and shareInProgress.
     */
    public void hidePanel() {
        this.panel.setVisibility(View.GONE);
        this.panelOpen = false;
        this.shareInProgress = false;
    }

    /** Opens the panel, with the shop guide of the makeup used. */
    public void showPanel() {
        this.panel.setVisibility(View.VISIBLE);
        this.panelOpen = true;
        showShopList();
    }

    /** An authorization came back: the comment box for the post of mode 1 (Weibo) or 4 (Renn). */
    void showComment(int mode) {
        this.shareMode = mode;
        this.commentPanel.setVisibility(View.VISIBLE);
    }

    /** A post ended; when it went out, its comment box closes. */
    void onPostDone(boolean sent) {
        // The progress bar hides in both cases, which also lets the send button's guard in onClick
        // accept the next tap.
        this.progressBar.setVisibility(View.GONE);
        if (sent) {
            this.commentPanel.setVisibility(View.GONE);
            this.commentInput.setText("");
        }
    }

    /**
     * Uses the cached tags and requests no reload; when the source finishes, its message 26
     * reaches the handler.
     */
    public void showShopList() {
        loadShopList(false);
    }

    private void openModule(int module) {
        // Resets the makeup controller and the current module, then puts the module number on the
        // activity's own intent under "makeup_module" before reopening the same source image and
        // closing the panel.
        this.activity.getMakeupController().reset();
        this.activity.resetModule();
        this.activity.getIntent().putExtra("makeup_module", module);
        this.activity.openImage(this.activity.getSourceImage());
        hidePanel();
    }

    private void authorizeRenn() {
        // Builds a fresh client on every Renn tap and registers a new RennAuthListener. onClick
        // then calls rennClient.a(activity) on the client built here, so this method must run
        // first.
        rennClient = com.renn.rennsdk.c_2.a(activity.getBaseContext());
        rennClient.a("YOUR_RENN_APP_ID", "YOUR_RENN_API_KEY", "YOUR_RENN_SECRET_KEY");
        rennClient.a("read_user_album read_user_status publish_feed publish_share photo_upload");
        rennClient.c("bearer");
        rennClient.a(new RennAuthListener(this));
    }

    private void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a view has focus, because the focused
        // view's window token is what hideSoftInputFromWindow needs.
        if (mInputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            View v = activity.getCurrentFocus();
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void openEditPhoto() {
        // Hands the saved image's Uri to EditPhotoActivity as the intent data.
        Intent intent = new Intent(activity, EditPhotoActivity.class);
        intent.setData(this.imageUri);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // In each share case the checks run in the written order; the first one that fails sends
        // its own what -1, type 3 message and ends the case.
        switch (resolveButtonIndex(v.getId())) {
            case 0:
                StatisticsUtils.recordEvent(activity, "share_image_wx");
                try {
                    // Same checks as the friend case (3), except that this case rejects a
                    // wxApi.a() value of 0 while case 3 compares wxApi.a() with 553779201.
                    if (!DeviceUtil.isStorageAvailable()) {
                        sendResultMessage(-1, this.activity.getBaseContext()
                                        .getString(ResourceHelper.getResId(this.activity, "loading_data_error_upan",
                                                "string")),
                                3);
                    } else if (!ShareUtils.isAppInstalled(this.activity
                            .getBaseContext(), "com.tencent.mm")) {
                        sendResultMessage(
                                -1,
                                this.activity
                                        .getBaseContext()
                                        .getString(ResourceHelper.getResId(this.activity,
                                                "camera_share_wx_toast", "string")),
                                3);
                    } else if (wxApi.a() == 0) {
                        sendResultMessage(
                                -1,
                                this.activity
                                        .getBaseContext()
                                        .getString(ResourceHelper.getResId(this.activity,
                                                "camera_share_wx_toast1", "string")),
                                3);
                    } else if (!new File(this.imagePath).exists()) {
                        sendResultMessage(-1, this.activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity, "share_no_priture", "string")), 3);
                    } else {
                        // shareStyle 0 sends the image file and bitmap, and 1 sends shareUrl as a
                        // web page with the share_content and share_title strings. Any other value
                        // sends nothing.
                        if (shareStyle == 0) {
                            // If the bitmap was recycled after the constructor decoded it, it is
                            // decoded again from imagePath.
                            if (shareBitmap.isRecycled()) {
                                shareBitmap = ShareUtils
                                        .decodeBitmap(this.imagePath);
                            }
                            // The last argument is 0 here and 1 in the friend case; the other
                            // arguments are the same.
                            WxShareHelper.shareImage(
                                    (byte[]) null,
                                    this.imagePath,
                                    this.imagePath,
                                    shareBitmap,
                                    100,
                                    120,
                                    0);
                        } else if (shareStyle == 1) {
                            WxShareHelper.shareWebPage(
                                    this.shareUrl,
                                    this.activity.getString(ResourceHelper.getResId(
                                            this.activity,
                                            "share_content",
                                            "string")),
                                    this.activity.getString(ResourceHelper.getResId(
                                            this.activity,
                                            "share_title",
                                            "string")),
                                    this.shareBitmap,
                                    96,
                                    96,
                                    0);
                        }
                    }
                } catch (Exception e) {
                    // An exception only prints a stack trace; no message reaches the handler.
                    e.printStackTrace();
                }
                break;
            case 1:
                StatisticsUtils.recordEvent(activity, "share_image_sina");
                try {
                    // Checks storage, then the image file, then the network; -1 from
                    // getNetworkType is reported with the share_no_network text.
                    if (!DeviceUtil.isStorageAvailable()) {
                        this.sendResultMessage(
                                -1,
                                this.activity
                                        .getBaseContext()
                                        .getString(ResourceHelper.getResId(this.activity,
                                                "loading_data_error_upan", "string")),
                                3);
                    } else if (!new File(this.imagePath).exists()) {
                        sendResultMessage(-1, this.activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity, "share_no_priture", "string")), 3);
                    } else if (NetworkUtils.getNetworkType(this.activity
                            .getBaseContext()) == -1) {
                        this.sendResultMessage(
                                -1,
                                this.activity
                                        .getBaseContext()
                                        .getString(ResourceHelper.getResId(this.activity,
                                                "share_no_network", "string")),
                                3);
                    } else {
                        // WeiboAuthCallback later posts type 1 with what 0, -1 or -2; the upload
                        // itself happens only from case 10 when shareMode is 1.
                        ssoHandler = new SsoHandler(activity,authInfo);
                        ssoHandler.authorize(new WeiboAuthCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                StatisticsUtils.recordEvent(activity, "share_image_qq");
                try {
                    // Needs storage, the com.tencent.mobileqq app and the image file before the
                    // bundle is built.
                    if (!DeviceUtil.isStorageAvailable()) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(activity, "loading_data_error_upan",
                                        "string")), 3);
                    } else if (!ShareUtils.isAppInstalled(this.activity
                            .getBaseContext(), "com.tencent.mobileqq")) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity,
                                        "camera_share_qq_toast", "string")), 3);
                    } else if (!new File(this.imagePath).exists()) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity, "share_no_priture", "string")), 3);
                    } else {
                        Bundle bundle = new Bundle();
                        // The bundle carries the local image path, the app name from
                        // app_makeup_name and qqShareType under these keys, for the qqShare.a call
                        // made on another thread.
                        bundle.putString("imageLocalUrl",
                                this.imagePath);
                        bundle.putString("appName", appName);
                        bundle.putInt("req_type", qqShareType);
                        shareToQq(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                StatisticsUtils.recordEvent(activity, "share_image_friend");
                try {
                    if (!DeviceUtil.isStorageAvailable()) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(activity, "loading_data_error_upan",
                                        "string")), 3);
                    } else if (!ShareUtils.isAppInstalled(this.activity.getBaseContext(),
                            "com.tencent.mm")) {
                        sendResultMessage(-1, activity.getBaseContext().getString(ResourceHelper.getResId(this.activity,
                                "camera_share_wx_toast", "string")), 3);
                    } else if (wxApi.a() < 553779201) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity, "camera_share_wxf_toast",
                                        "string")), 3);
                    } else if (!new File(this.imagePath).exists()) {
                        sendResultMessage(-1, activity.getBaseContext().getString(
                                ResourceHelper.getResId(this.activity, "share_no_priture", "string")), 3);
                    } else {
                        if (shareStyle == 0) {
                            if (shareBitmap.isRecycled()) {
                                shareBitmap = ShareUtils
                                        .decodeBitmap(this.imagePath);
                            }
                            WxShareHelper.shareImage((byte[]) null, imagePath, this.imagePath,
                                    shareBitmap, 100, 120, 1);
                        } else if (shareStyle == 1) {
                            WxShareHelper.shareWebPage(
                                    this.shareUrl,
                                    this.activity.getString(ResourceHelper.getResId(
                                            this.activity,
                                            "share_content",
                                            "string")),
                                    this.activity.getString(ResourceHelper.getResId(
                                            this.activity,
                                            "share_title",
                                            "string")),
                                    this.shareBitmap,
                                    96,
                                    96,
                                    1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                StatisticsUtils.recordEvent(activity, "share_image_rr");
                // Only the network is checked before the Renn authorization starts.
                if (NetworkUtils.getNetworkType(this.activity.getBaseContext()) == -1) {
                    sendResultMessage(
                            -1,
                            this.activity
                                    .getBaseContext()
                                    .getString(ResourceHelper.getResId(this.activity,
                                            "share_no_network", "string")),
                            3);
                } else {
                    authorizeRenn();
                    rennClient.a(this.activity);
                }
                break;
            case 5:
                this.activity.onBackPressed();
                break;
            case 6:
                ResourceHelper.backToHome(activity);
                break;
            case 7:
                openEditPhoto();
                StatisticsUtils.recordEvent(activity, "makeup_save_gofilter");
                break;
            case 8:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        this.activity
                                .getString(ResourceHelper.getResId(this.activity,
                                        "share_content", "string")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(this.imagePath)));
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(
                        ResourceHelper.getResId(this.activity, "share_title", "string"))));
                break;
            case 9:
                // Cancel resets the comment box fully, including a progress bar left from a send
                // that is still in flight.
                this.commentPanel.setVisibility(View.GONE);
                this.commentInput.setText("");
                this.progressBar.setVisibility(View.GONE);
                break;
            case 10:
                try {
                    // A visible progress bar marks a send in flight, so further taps are ignored
                    // until onPostDone, case 9 or the catch below hides it.
                    if (!this.progressBar.isShown()) {
                        String commentContent = this.commentInput.getText().toString();
                        this.progressBar.setVisibility(View.VISIBLE);
                        // A blank or whitespace-only comment such as "   " becomes "#" followed by
                        // the app_makeup_name string.
                        if ("".equals(commentContent.trim())) {
                            commentContent = "#" + this.activity
                                    .getString(ResourceHelper.getResId(this.activity, "app_makeup_name",
                                            "string"));
                        }
                        // shareMode 1 sends shareBitmap to Weibo and 4 sends the file at imagePath
                        // to Renn; for any other mode nothing is uploaded.
                        if (shareMode == 1) {
                            uploadToWeibo(commentContent, shareBitmap, this.handler);
                        } else if (shareMode == 4) {
                            uploadPhotoToRenn(commentContent, this.imagePath);
                        }
                        hideKeyboard();
                    }
                } catch (Exception e) {
                    // Hiding the progress bar here lets the guard above accept the next tap.
                    this.progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case 11:
                // Module 1 belongs to the beauty button and module 2 to the makeup button; the
                // event is recorded after openModule has already closed the panel.
                openModule(1);
                StatisticsUtils.recordEvent(activity, "makeup_save_gobeauty");
                break;
            case 12:
                openModule(2);
                StatisticsUtils.recordEvent(activity, "makeup_save_gomakeup");
                break;
        }
    }

    /** i: 0 success, -1 failure, -2 cancelled */
    void sendResultMessage(int i, String msg, int source) {
        // In the shown callers the type is 1 for Weibo authorization, 3 for onClick checks and QQ
        // errors, and 4 for Renn authorization. The text goes under "result".
        Bundle bundle = new Bundle();
        Message message = new Message();
        message.what = i;
        bundle.putCharSequence("result", msg);
        bundle.putInt("type", source);
        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    public void uploadPhotoToRenn(String outPutContent, String filePath) {
        // Depends on rennClient from authorizeRenn; the comment text and the image file both go
        // into the upload parameter.
        com.renn.rennsdk.d.b_2 photoUploadParam = new com.renn.rennsdk.d.b_2();
        photoUploadParam.a(outPutContent);
        photoUploadParam.a(new File(filePath));
        try {
            rennClient.b().a(photoUploadParam, new RennUploadListener(this));
        } catch (com.renn.rennsdk.b.b_2 e) {
            // If the call throws, this posts the same what 2, type 1 message, with no text, that
            // RennUploadListener's two-string callback posts.
            e.printStackTrace();
            Bundle bundle = new Bundle();
            Message msg = this.handler.obtainMessage();
            bundle.putInt("type", 1);
            msg.setData(bundle);
            msg.what = 2;
            this.handler.sendMessage(msg);
        }

    }

}
