/*
 * About screen that shows either the app version or the signed-in user's nickname and avatar. It
 * routes button taps to terms, sharing, an update check, feedback, logout, a web page and a
 * settings panel. onCreate builds userBusiness, then initUserAndDirs sets loggedIn and userEntry,
 * then initViews reads both to fill the header, so this order must be kept. One shared listener
 * records analytics for some buttons and then dispatches by view identity. The SettingsPanel that
 * initViews creates also receives resume calls and gets the first chance to consume the back key.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.library.app.BaseActivity;
import com.brarara.makeup.ad.WebActivity;
import com.brarara.makeup.camerabox.FeedbackActivity;
import com.brarara.makeup.camerabox.share.ShareActivity;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.school.AsyncImageLoader;
import com.brarara.makeup.school.BitmapUtils;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.sdk.community.business.UserBusiness;
import com.brarara.sdk.community.entry.UserEntry;
import com.lanvetro.market.util.DeviceUtil;
import com.lanvetro.market.util.PathConfig;
import com.umeng.message.PushAgent;

import java.io.File;

public class AboutMakeupActivity extends BaseActivity {
	
	/**
	 * Set only in initUserAndDirs, from whether a stored user entry exists. initViews and logout
	 * both read it.
	 */
	private boolean loggedIn = false;
    private View backButton;
    View termButton;
    private View shareButton;
    private View updateButton;
    private View feedbackButton;
    private View logoutButton;
    private View contactButton;
    private View photoSettingButton;

    private TextView versionText; 
    View progressBar;
    View contactTextView;
   
    ImageView logoImage;
    TextView serverVersionText;
    
    Context context;
    private UserBusiness userBusiness;
    private UserEntry userEntry;
    private String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    /**
     * Matches the clicked view against the stored fields by reference, so a button only works
     * after initViews has assigned it. recordClickEvent runs first on every click.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recordClickEvent(v);
            if (v == backButton) {
                finish();
            } else if (v == termButton) {
            	openTerms();
            } else if (v == shareButton) {
            	openShare();
            } else if (v == updateButton) {
            	checkUpdate();
            } else if (v == feedbackButton) {
              openFeedback();
            } else if (v == logoutButton) {
                logout();
            } else if ( v == contactButton){
            	openFacebookPage();
            } else if (v == photoSettingButton) {
                backHandler.showSettings();
            }
        }
    };
    /**
     * Null until the end of initViews, which is why onResume and onKeyDown check it before use.
     */
    SettingsPanel backHandler;

    /**
     * Request code checked in onActivityResult: an OK result with this code has its data URI
     * passed to shareImage.
     */
    private static final int REQUEST_SHARE_IMAGE = 99;
    /**
     * Makes four static calls into the update library, and the third hands it an
     * UpdateCheckListener bound to this activity. If any call throws, the stack trace is printed
     * and progressBar is hidden.
     */
    final void checkUpdate(){
        try{
            com.umeng.update.c.a(false);
            com.umeng.update.c.b(false);
            com.umeng.update.c.a(new UpdateCheckListener(this));
            // context is assigned in initViews, which runs during onCreate before any click can
            // reach this method.
            com.umeng.update.c.a(context);
        }catch (Exception e){
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }
	/**
	 * A null user entry means nobody is signed in. The icon and soft folders under
	 * PathConfig.ROOT_DIR are created only when external storage is available and only if they are
	 * missing.
	 */
	private void initUserAndDirs() {
		userEntry = userBusiness.getUserEntry();
		if(userEntry == null){
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		if (DeviceUtil.isExternalStorageAvailable()) {
			File imageDir = new File(PathConfig.ROOT_DIR + "icon");
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
			File softDir = new File(PathConfig.ROOT_DIR + "soft");
			if (!softDir.exists()) {
				softDir.mkdirs();
			}
		}
	}
 
	private void shareImage(Uri capturedImageUri) {
		// ACTION_SEND for one image URI, with a subject from the share_content string, shown
		// through a chooser titled by share_title.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceHelper
				.getResourceId(this, "share_content", "string")));
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra(Intent.EXTRA_STREAM, capturedImageUri);
		startActivity(Intent.createChooser(shareIntent, getString(ResourceHelper
				.getResourceId(this, "share_title", "string"))));
	}

	
	final void openFeedback() {
		Intent feedbackInent = new Intent(this, FeedbackActivity.class);
		startActivity(feedbackInent);
	}

	final void openShare() {
		// state 1 is the only extra ShareActivity receives from this screen, and NO_ANIMATION
		// suppresses the transition.
		Intent intent = new Intent();
		intent.putExtra("state", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setClass(this, ShareActivity.class);
		startActivity(intent);
	}
	
	final void openFacebookPage() {
		Intent intent = new Intent(this, WebActivity.class);
		String url = "https://www.facebook.com/ExampleApp";
		intent.putExtra("url", url);
		startActivity(intent);
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseAnalytics in onPause, so analytics sessions follow the visible lifetime
        // of this screen.
        StatisticsUtils.resumeAnalytics(this);
        if (backHandler != null) {
            backHandler.resume();
        }
    }
	@Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.pauseAnalytics(this);
    } 
	
    final void logout(){
        // Acts only if a user was signed in when the screen was created. It signs out, then
        // restores the version text and launcher icon that initViews shows when no user is signed
        // in, and hides the logout button.
        if (loggedIn) {
            userBusiness.logout();
            versionText.setText("V" + getVersionName());
            logoImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher_makeup));
            logoutButton.setVisibility(View.GONE);
        }
    }
    
    private void recordClickEvent(View v){
    	// Only the contact, photo setting and feedback buttons record an event, and every other id
    	// falls to default and records nothing.
    	switch(v.getId()){
    	case R.id.about_makeup_activity_contact:
	    	StatisticsUtils.recordEvent(this, "us_facebook");
    		break;
    	case R.id.about_makeup_acticity_photo_setting:
	    	StatisticsUtils.recordEvent(this, "photo_setting");
    		break;
    	case R.id.about_makeup_activity_feedback:
	    	StatisticsUtils.recordEvent(this, "feedback");
    		break;
    	default:
    		break;
    	}
    }
	private void setClickListeners(View... views) {
		for (View v : views) {
			v.setOnClickListener(clickListener);
		}
	}

	private void loadHeadImage() {
		// When the loader returns a drawable right away, it is converted to a bitmap, rounded with
		// radius 100 and shown. When it returns null, nothing is set here, and any later image
		// depends on the LogoImageCallback given to the loader.
		AsyncImageLoader loader = new AsyncImageLoader();
		Drawable headImageDrawable = loader.loadDrawable(userEntry.headUrl, this,
				true, new LogoImageCallback(this));
		if (headImageDrawable != null) {
			logoImage
					.setImageBitmap(BitmapUtils.toRoundCorner(
							toBitmap(headImageDrawable), 100));
		}
	}
	/**
	 * Null gives null. A non-null drawable is cast to BitmapDrawable to get its bitmap.
	 */
	Bitmap toBitmap(Drawable drawable) {
		return drawable != null ? ((BitmapDrawable) drawable).getBitmap()
				: null;
	}
	/**
	 * Most views are looked up by name through ResourceHelper at runtime, and only photo setting
	 * and server version use R ids directly. When loggedIn is true, userEntry is non-null and
	 * supplies the avatar and the nickname, and the version string is the fallback when the
	 * nickname is null.
	 */
	private void initViews() {
		shareButton = findViewById(ResourceHelper.getResourceId(this,
				"about_makeup_acticity_share", "id"));
		updateButton = findViewById(ResourceHelper.getResourceId(this,
				"about_makeup_activity_update", "id"));
		feedbackButton = findViewById(ResourceHelper.getResourceId(this,
				"about_makeup_activity_feedback", "id"));
		contactButton = findViewById(ResourceHelper.getResourceId(this, "about_makeup_activity_contact", "id"));
		backButton = findViewById(ResourceHelper.getResourceId(this,
				"about_makeup_activity_backBtn", "id"));
        termButton = findViewById(ResourceHelper.getResourceId(this, "about_makeup_activity_term", "id"));
        photoSettingButton = findViewById(R.id.about_makeup_acticity_photo_setting);
		setClickListeners(shareButton, updateButton, feedbackButton,contactButton,backButton,termButton, photoSettingButton);
		// Set here, so checkUpdate depends on initViews having run.
		context = this;

		progressBar = findViewById(ResourceHelper.getResourceId(this,"about_makeup_activity_progressBar","id"));
		contactTextView = findViewById(ResourceHelper.getResourceId(this,"about_makeup_activity_contact_textview","id"));
		versionText = (TextView) findViewById(ResourceHelper.getResourceId(this,
				"makeup_about_version", "id"));
		logoImage = (ImageView) findViewById(ResourceHelper.getResourceId(this,
				"makeup_about_logo", "id"));
		logoutButton = findViewById(ResourceHelper.getResourceId(this,
				"makeup_about_logout", "id"));
		// The logout button is wired separately from the varargs call above, but it uses the same
		// listener.
		logoutButton.setOnClickListener(clickListener);
		
		serverVersionText = (TextView)findViewById(R.id.server_version);

		if (loggedIn) {
			logoutButton.setVisibility(View.VISIBLE);
			if (userEntry.headUrl != null) {
				loadHeadImage();
			}
			if (userEntry.nickname != null) {
				versionText.setText(userEntry.nickname.toString());
			} else {
				versionText.setText("V" + getVersionName());
			}
		} else {
			versionText.setText("V" + getVersionName());
		}
		if (backHandler == null) {
			backHandler = new SettingsPanel(this);
		}
		
	}
	
    private String getVersionName() {

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo= null;
        try {
            // Flags 0 are enough, because only versionName is read from the returned PackageInfo.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }
    
    /**
	 * 打开条款页面
	 */
	final void openTerms() {
		Intent intent = new Intent(AboutMakeupActivity.this,
				MakeupTermActivity.class);
		startActivity(intent);
	}
	
	final void shareApp() {
		// Shares a fixed plain-text link, with title and subject taken from string resources,
		// through a chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_TITLE, getString(ResourceHelper
				.getResourceId(this, "share_title", "string")));
		intent.putExtra(Intent.EXTRA_TEXT,
				"http://www.market.example/pc/productlist.aspx?productid=2");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceHelper
				.getResourceId(this, "share_content", "string")));
		startActivity(Intent.createChooser(intent, getString(ResourceHelper
				.getResourceId(this, "share_title", "string"))));
	}
	
	@Override
	protected void onDestroy() {
		// Hands the update library a null of the listener type, in place of the listener passed in
		// checkUpdate, before the activity is torn down.
		com.umeng.update.c.a((com.umeng.update.l) null);
		super.onDestroy();
		
	}
	
   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must match, so cancelled results and other request codes are ignored.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_SHARE_IMAGE) {
			shareImage(data.getData());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// The window flags and the no-title feature are requested before setContentView, which
		// requestWindowFeature requires.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(ResourceHelper.getResourceId(this,
                "makeup_about_activity", "layout"));
	    // userBusiness must exist before initUserAndDirs reads the user entry from it.
	    userBusiness = new UserBusiness(this);
		initUserAndDirs();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The settings panel handles back first, and if handleBack returns true the key is
		// consumed and the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && backHandler != null && backHandler.handleBack()) {
			return true;
		}else{

            return super.onKeyDown(keyCode, event);
        }
	}
}
