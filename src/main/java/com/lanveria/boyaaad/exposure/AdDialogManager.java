/*
 * Shows the list-ad dialog as a single shared instance and switches the floating ad window on or
 * off. show only displays the dialog when AdManager's list status is 1 and the dialog is not
 * already showing. It then reports an exposure for the current list items and asks AdManager for
 * fresh type "1" ads for the next time. Both float-window methods hide AdWindowManager, close the
 * dialog and remove the floating view and icon; they differ in whether FloatWindowService is
 * started with type 3 or stopped.
 */
package com.lanveria.boyaaad.exposure;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lanveria.boyaaad.AdThemes;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.service.FloatWindowService;
import com.lanveria.boyaaad.widget.AdGridView;
import com.lanveria.boyaaad.widget.AdWindowManager;

import java.util.ArrayList;
import java.util.List;

public class AdDialogManager {

	Dialog dialog;
	AdGridView adView;

	private static AdDialogManager instance = null;

	private AdDialogManager() {

	}

	/**
	 * Creates the instance lazily on first call; every caller shares its dialog and grid view.
	 */
	public static AdDialogManager getInstance() {
		if (instance == null) {
			instance = new AdDialogManager();
		}

		return instance;
	}

	public int show(Context context, boolean cancelable) {

		// The dialog is built once, so the context and the cancelable flag of the first call stay
		// in force for later calls.
		if (dialog == null) {
			dialog = new Dialog(context, AdThemes.DIALOG_THEME);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// A new grid view holding AdManager's current list items is built on each call, even when
		// the dialog is not shown.
		adView = new AdGridView(context);

		List<AdItem> items = new ArrayList<AdItem>();

		items = AdManager.getInstance().getListItems();

		adView.setItems(items);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		int listStatus = AdManager.getInstance().getListStatus();

		// Returns 1 while the dialog is already up; otherwise it returns AdManager's list status,
		// and only the value 1 leads to showing it.
		if (dialog != null && dialog.isShowing()) {
			listStatus = 1;
		} else if (listStatus == 1) {
			dialog.show();
			String campaignList = ApiRequestHelper
					.buildCampaignJson(AdManager.getInstance().getListItems());

			// Reports the exposure now; ExposureRetryCallback stores the items as exposure events
			// if the request fails.
			AdManager.getInstance().sendAdEvent("exposure",
					campaignList, context, new ExposureRetryCallback(this));

			window.setContentView(adView);

			DisplayMetrics dm = new DisplayMetrics();

			dm = context.getResources().getDisplayMetrics();

			ScreenInfo.setScreenMetrics(dm);

			int width = 0;
			int height = 0;
			if (ScreenInfo.isLandscape(context)) {
				width = (int) (dm.heightPixels * 0.8);

				height = (int) (dm.heightPixels * 0.8);
			} else {
				width = (int) (dm.widthPixels * 0.8);

				height = (int) (dm.widthPixels * 0.8);
			}

			window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			adView.setDialog(dialog);
			String[] adTypes = null;
			adTypes = new String[1];
			adTypes[0] = "1";
			// Requests new list ads after showing, so the next call can display an updated set.
			AdManager.getInstance().fetchAds(adTypes, context);
		}

		return listStatus;
	}

	public void startFloatWindow(Context context) {
		AdWindowManager.visible = false;
		Intent i = new Intent(context, FloatWindowService.class);
		i.putExtra("type", 3);
		context.startService(i);
		dismiss();
		AdWindowManager.removeFloatView(context.getApplicationContext());
		AdWindowManager.removeIcon(context);

	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void stopFloatWindow(Context context) {
		AdWindowManager.visible = false;
		Intent i = new Intent(context, FloatWindowService.class);
		context.stopService(i);
		dismiss();
		AdWindowManager.removeFloatView(context.getApplicationContext());
		AdWindowManager.removeIcon(context);
	}

}
