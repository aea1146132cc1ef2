/*
 * Contact page with rows for phone, email, a web address, WeChat and QQ. initViews hides rows
 * depending on configuration. onClick turns a tapped row into a dial, mail or view intent. Each
 * launch is wrapped in a try so a device with no matching app only logs or shows a toast. Leaving
 * the screen slides it out to the right, and an analytics session follows onResume and onPause.
 */
package com.brarara.makeup.beautymakeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.util.ResourceHelper;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class ContactUsActivity extends Activity implements View.OnClickListener {
	private static final String TAG = ContactUsActivity.class.getSimpleName();
	
	private View telphoneLayout;
	private View emailLayout;
	private View titleLayout;
	private View wxLayout;
	private View qqLayout;
	
	private TextView emailText;
	private Context context;
	private ImageButton backButton;
	/**
	 * Shared by every branch of onClick and replaced on each tap, so it only ever holds the last
	 * intent that was launched.
	 */
	Intent intent = new Intent();
	
	
	private void initViews() {

		// requestWindowFeature must run before setContentView, which throws if a window feature is
		// requested after content is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.makeup_contact_activity);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		telphoneLayout = findViewById(R.id.telphoneLayout);
		telphoneLayout.setOnClickListener(this);
		emailLayout = findViewById(R.id.emailLayout);
		emailLayout.setOnClickListener(this);
		emailText = (TextView) emailLayout.findViewById(R.id.email);
		titleLayout = findViewById(R.id.titileLayout);
		titleLayout.setOnClickListener(this);
		// The WeChat and QQ rows get no click listener, so tapping them does nothing; they are
		// only shown or hidden.
		wxLayout = findViewById(R.id.wxLayout);
		qqLayout = findViewById(R.id.qqLayout);
		context = this;
        // The phone row is removed entirely (GONE, not INVISIBLE), so the remaining rows close up.
        if(!ResourceHelper.isPhoneContactEnabled()){
        	telphoneLayout.setVisibility(View.GONE);
        }
        // Custom edition shows its own email address, which the email row's click mails, and hides
        // the WeChat and QQ rows.
        if(MakeupConfig.isCustomEdition){
        	emailText.setText("support@partner.example");
        	wxLayout.setVisibility(View.GONE);
        	qqLayout.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void finish() {
		super.finish();
		// Replaces the default close animation for every exit path, including the back button,
		// which also ends in finish.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			finish();
			break;
		case R.id.telphoneLayout:
			try {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call, so no call permission is needed.
				Uri uri = Uri.parse("tel:0755-00000000");  
				intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "没有可用的拨号应用");
			}
			break;
		case R.id.emailLayout:
			try {
				// Reads the address from the label at tap time, so the custom-edition address set
				// in initViews is the one mailed.
				Uri uri = Uri.parse("mailto:" + emailText.getText());  
				intent = new Intent(Intent.ACTION_SENDTO, uri);  
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, getString(R.string.text_no_email), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.titileLayout:
			try {
				intent = new Intent();  
				// A VIEW intent with an http URI is resolved by a browser; without one the toast
				// below is shown.
				intent.setAction("android.intent.action.VIEW");  
				Uri uri = Uri.parse("http://www.vendor.example");  
				intent.setData(uri);  
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, getString(R.string.text_no_browser), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
			// Drops the reference to this activity that the context field holds before the
			// framework tears it down.
			if(context != null){
				context = null;
			}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The analytics session is closed before super.onPause and opened again in onResume before
		// super.onResume, so each pause pairs with a resume.
		MobclickAgent.onPause(this);  
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
