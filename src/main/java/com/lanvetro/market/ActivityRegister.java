/*
 * Collects registration details, checks them in a fixed order and, once all pass and the agreement
 * is accepted, starts registration on a background thread. onCreate binds the five inputs, the
 * agreement checkbox and the two buttons, and the submit button reaches submitRegister through
 * onClick. Checking the box disables submit and opens the agreement dialog, while unchecking
 * clears the agreed flag that submitRegister tests last. When every check passes, a non-cancelable
 * progress dialog is kept in a field and the values go to RegisterThread along with a
 * RegisterHandler built for the same login name.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.util.ApkInstaller;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 註冊，勾選同意時先顯示服務協議
 *
 */
public class ActivityRegister extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Read as the very last check in submitRegister; onCheckedChanged resets it to false whenever
	 * the box is unchecked.
	 */
	boolean agreed;
	private EditText loginNameInput, nickNameInput, passwordInput,
			emailInput, confirmPasswordInput;
	private CheckBox agreeCheckBox;
	Button submitButton;
	/**
	 * Replaced on each showProgressDialog call, and held in a field so the dialog now showing can
	 * still be reached after that method returns.
	 */
	ProgressDialog progressDialog;
	private ImageButton backButton;

	/**
	 * 彈出註冊前需要閱讀並同意的協議
	 */
	private void showAgreementDialog() {
		LayoutInflater li = LayoutInflater.from(this);
		// Inflated with no parent because the AlertDialog supplies its own container once the view
		// is passed to setView.
		View registerDialog = li.inflate(R.layout.mk_dl_agree, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.mk_test_xieyi));
		builder.setView(registerDialog);
		// The dialog has only a positive button, and its listener receives this activity so that
		// it can act on the activity after the user confirms.
		builder.setPositiveButton(getResources()
				.getString(R.string.mk_test_queren),
				new AgreementConfirmListener(this));
		builder.create().show();
	}

	/**
	 * 註冊驗證、註冊用的登錄名不能超過50個字符
	 */
	public void submitRegister() {

		// All five values are trimmed first, so input made only of spaces counts as empty and
		// every length limit applies to the trimmed text.
		String loginName = loginNameInput.getText().toString().trim();
		String nickName = nickNameInput.getText().toString().trim();
		String pass1 = passwordInput.getText().toString().trim();
		String pass2 = confirmPasswordInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();

		// Each branch shows one short toast and stops, so only the first failing rule is reported;
		// for example an empty nickname with a filled login name shows the nickname message and no
		// later check runs.
		if ("".equals(loginName)) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_dengluming),
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(nickName)) {
			Toast.makeText(ActivityRegister.this,
					getResources().getString(R.string.mk_test_nicheng),
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(pass1)) {
			Toast.makeText(ActivityRegister.this,
					getResources().getString(R.string.mk_test_mima),
					Toast.LENGTH_SHORT).show();
		} else if (!ApkInstaller.isValidPassword(pass1)) {
			// The password format is checked before the confirmation field is tested for emptiness
			// or compared, so a badly formed password is reported ahead of a missing or mismatched
			// confirmation.
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_mimabaohan),
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(pass2)) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_querenmima),
					Toast.LENGTH_SHORT).show();
		} else if (!pass1.equals(pass2)) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_mimabuyizhi),
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(email)) {
			Toast.makeText(ActivityRegister.this,
					getResources().getString(R.string.mk_test_youxiang),
					Toast.LENGTH_SHORT).show();
		} else if (!ApkInstaller.isValidLoginName(loginName)) {
			// Format checks come after every emptiness and match check, and each comes before its
			// 50-character limit, so a 51-character login name of valid form passes here and fails
			// on the next branch.
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(
							R.string.mk_test_denglumingzhineng),
					Toast.LENGTH_SHORT).show();
		} else if (loginName.length() > 50) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(
							R.string.mk_test_denglumingzuichang),
					Toast.LENGTH_SHORT).show();
		} else if (!ApkInstaller.isValidNickName(nickName)) {
			Toast.makeText(
					ActivityRegister.this,
					getResources()
							.getString(R.string.mk_test_nichengzhineng),
					Toast.LENGTH_SHORT).show();
		} else if(nickName.length() > 50) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(
							R.string.mk_test_nichengzuichang),
					Toast.LENGTH_SHORT).show();
		} else if (!ApkInstaller.isValidEmail(email)) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(
							R.string.mk_test_zhengqueyouxiang),
					Toast.LENGTH_SHORT).show();
		} else if (pass1.length() > 50) {
			// The limit is more than 50 characters after trimming, so a password or email of
			// exactly 50 characters is accepted.
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_mimazuichang),
					Toast.LENGTH_SHORT).show();
		} else if (email.length() > 50) {
			Toast.makeText(
					ActivityRegister.this,
					getResources().getString(R.string.mk_test_youxiangzuichang),
					Toast.LENGTH_SHORT).show();
		} else if (!agreed) {
			// Because the agreement is checked last, a form with every field valid but the
			// agreement not accepted reports only this message.
			Toast.makeText(
					ActivityRegister.this,
					getResources()
							.getString(R.string.mk_test_tongyixieyi), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The handler is built with the login name before the thread is created, and the
			// progress dialog is shown before start so it is already up while the thread runs.
			RegisterHandler registerHandler = new RegisterHandler(
					ActivityRegister.this, loginName);
			showProgressDialog(
					null,
					getResources().getString(R.string.mk_test_zhucezhong),
					null, null, false, null, null);
			new RegisterThread(this, loginName, pass1, nickName, email,
					registerHandler).start();
		}
	}

	public void showProgressDialog(String title, String message,
			String button1Label, String button2Label, boolean cancelable,
			DialogInterface.OnCancelListener onCancelListener,
			View.OnClickListener onClickListener) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking the box does not set agreed itself; it disables submit and opens the agreement
		// dialog, while unchecking only clears agreed and leaves the button's enabled state
		// unchanged.
		if (isChecked) {
			submitButton.setEnabled(false);
			showAgreementDialog();
		} else {
			agreed = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit and back buttons register this listener in onCreate; any other id falls
		// through without effect.
		switch (v.getId()) {
		case R.id.mk_btn_ok:
			submitRegister();
			break;
		case R.id.mk_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_register);
		PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
		//友盟消息推送
		mPushAgent.onAppStart(); 
		backButton = (ImageButton) findViewById(R.id.mk_btn_back);
		
		// submitButton is assigned before the checkbox listener is attached, which matters because
		// onCheckedChanged disables it.
		submitButton = (Button) findViewById(R.id.mk_btn_ok);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loginNameInput = (EditText) findViewById(R.id.mk_txtLoginName);
		nickNameInput = (EditText) findViewById(R.id.mk_txtNiceName);
		passwordInput = (EditText) findViewById(R.id.mk_txtPassword1);
		confirmPasswordInput = (EditText) findViewById(R.id.mk_txtPassword2);
		emailInput = (EditText) findViewById(R.id.mk_txtEmail);
		agreeCheckBox = (CheckBox) findViewById(R.id.mk_chAgree);
		agreeCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call below so analytics can measure the time this
		// screen is in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
