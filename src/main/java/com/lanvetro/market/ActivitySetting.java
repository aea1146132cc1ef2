/*
 * Settings screen loaded from an XML resource into a named shared-preferences file, where tapping
 * the cleanData entry leads to clearing cached download data. The tap opens a confirm/cancel
 * dialog whose listeners receive this activity. clearCache shows a non-cancelable progress dialog,
 * deletes every row of the download table and then starts ClearCacheThread. cacheHandler is
 * created with this activity when the object is built, so it exists before any thread starts.
 */
package com.lanvetro.market;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.db.DatabaseHelper;
import com.umeng.message.PushAgent;

/**
 * 设置：清理缓存，桌面快捷方式
 *
 */
public class ActivitySetting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	Handler cacheHandler = new CacheHandler(this);
	ProgressDialog progressDialog;
	private PreferenceScreen cleanDataPref;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name must be set before addPreferencesFromResource so that values from the XML
		// are stored in this file and not in the default one.
		getPreferenceManager().setSharedPreferencesName(
				"com.lanvetro.market_preferences");
		addPreferencesFromResource(R.xml.mk_setting);
		// The cast requires the cleanData key in mk_setting to be a PreferenceScreen; any other
		// preference type would throw a ClassCastException here.
		cleanDataPref = (PreferenceScreen) findPreference("cleanData");
		cleanDataPref.setOnPreferenceClickListener(this);
		PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
		// 友盟消息推送
		mPushAgent.onAppStart();  
	}

	/**
	 * 點擊清理緩存前彈出的確認框
	 */
	private void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.mk_test_qinglihuancun));
		builder.setTitle(getResources().getString(R.string.mk_test_tishi));
		builder.setPositiveButton(getResources()
				.getString(R.string.mk_test_queren),
				new ClearCacheConfirmListener(this));
		builder.setNegativeButton(getResources()
				.getString(R.string.mk_test_quxiao),
				new ClearCacheCancelListener(this));
		builder.create().show();
	}

	/**
	 * 弹出进度框，删除数据库中的下载记录，再由后台线程继续清理
	 */
	final void clearCache() {
		showProgressDialog(null,
				getResources().getString(R.string.mk_test_qinglizhong), null,
				null, false, null, null);
		DatabaseHelper databaseHelper = new DatabaseHelper(ActivitySetting.this);
		// This runs on the calling thread, before the background thread is started, so the
		// download rows are already gone when ClearCacheThread begins.
		databaseHelper.execute("delete from download");
		ClearCacheThread clearCacheThread = new ClearCacheThread(this);
		clearCacheThread.start();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false tells the preference framework not to save the new value.
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		showClearCacheDialog();
		// Returning true marks the click as handled, so the framework takes no further default
		// action for this preference.
		return true;
	}

	public void showProgressDialog(String title, String message,
			String button1Label, String button2Label, boolean cancelable,
			DialogInterface.OnCancelListener onCancelListener,
			View.OnClickListener onClickListener) {
		// Each call replaces the field with a new dialog, so only the latest one stays reachable
		// through progressDialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}
}
