/*
 * Logs the user in. The ok button reads the trimmed login name and password, calls the server's
 * "login" operation on a pool thread and passes the outcome to a LoginHandler. The register button
 * opens ActivityRegister, and back closes the screen.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ThreadPool;
import com.lanvetro.market.model.LoginResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * Logs in with a login name and password, or leads to the register screen.
 */
public class ActivityLogin extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	private EditText loginNameInput, passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_login);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		loginNameInput = (EditText) findViewById(R.id.mk_txtLoginName);
		passwordInput = (EditText) findViewById(R.id.mk_txtPassword1);
		findViewById(R.id.mk_btn_ok).setOnClickListener(this);
		findViewById(R.id.mk_btn_register).setOnClickListener(this);
		findViewById(R.id.mk_btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mk_btn_ok:
			progressDialog = ProgressDialog.show(this, null, getString(R.string.mk_test_qingqiuzhong));
			final Handler handler = new LoginHandler(this, "market");
			// The texts are read here on the main thread, because the views may not be touched
			// from the pool thread that sends them.
			final String loginName = loginNameInput.getText().toString().trim();
			final String password = passwordInput.getText().toString().trim();
			ThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// SystemHelper.call never throws: a failure comes back as what 0 with its
					// error text.
					Message msg = SystemHelper.call(ActivityLogin.this, "login",
							SystemHelper.params("loginName", loginName, "password", password));
					if (msg.what == 1) {
						// Only a success carries a JSON object, so only then is it parsed. The
						// handler thus gets either what 1 with a LoginResult or what 0 with a
						// String.
						msg.obj = new LoginResult((JSONObject) msg.obj);
					}
					handler.sendMessage(msg);
				}
			});
			break;
		case R.id.mk_btn_register:
			startActivity(new Intent(this, ActivityRegister.class));
			break;
		case R.id.mk_btn_back:
			finish();
			break;
		}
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
