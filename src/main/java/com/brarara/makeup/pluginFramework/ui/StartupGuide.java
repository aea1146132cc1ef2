/*
 * Shows a one-time full-screen guide: needsShow checks a flag in a private preferences file, show
 * builds a centred text page in a full-screen dialog and sets the flag, and tapping the page
 * dismisses the dialog.
 */
package com.brarara.makeup.pluginFramework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarara.boyaacamera.R;

/**
 * The guide over the plugin home on its first start: one full-screen page that a tap closes. It
 * is shown once.
 */
public class StartupGuide implements View.OnClickListener {
	private final Activity activity;
	private Dialog dialog;

	public StartupGuide(Activity activity) {
		this.activity = activity;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("startup_guide", Context.MODE_PRIVATE);
	}

	public boolean needsShow() {
		return !prefs().getBoolean("shown", false);
	}

	public void show() {
		TextView page = new TextView(activity);
		page.setText(R.string.plugin_startup_guide);
		page.setGravity(Gravity.CENTER);
		page.setTextColor(Color.WHITE);
		page.setTextSize(20);
		page.setBackgroundColor(0xFFE91E63);
		page.setOnClickListener(this);
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(page);
		dialog.show();
		// The flag is written as soon as the guide appears, not on the tap, so it is not shown
		// again even if closed another way; commit writes it before returning.
		prefs().edit().putBoolean("shown", true).commit();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
