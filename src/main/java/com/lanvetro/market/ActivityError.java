/*
 * Sends a user's error report for one app. The ok button posts the trimmed text with the softId
 * and userId extras (0 when absent) to the server's "error" operation off the main thread, and
 * ErrorHandler gets the answer. Any other click closes the screen.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brarara.boyaacamera.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Reports an error in the app of the "softId" extra, for the user of the "userId" extra.
 */
public class ActivityError extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	Button button;
	private EditText infoInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_error);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		infoInput = (EditText) findViewById(R.id.mk_txtInfo);
		button = (Button) findViewById(R.id.mk_btn_ok);
		button.setOnClickListener(this);
		findViewById(R.id.mk_btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the ok button sends; the back button, the only other view listened to, lands here
		// and closes the screen.
		if (v != button) {
			finish();
			return;
		}
		// Disabled before posting, so a second tap can't send the report again while the request
		// runs.
		button.setEnabled(false);
		progressDialog = ProgressDialog.show(this, null, getString(R.string.mk_test_qingqiuzhong));
		SystemHelper.post(this, "error", SystemHelper.params("softId", getIntent().getIntExtra("softId", 0),
				"userId", getIntent().getIntExtra("userId", 0), "info", infoInput.getText().toString().trim()),
				new ErrorHandler(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
