/*
 * Shows a single popup ad in a dialog that cannot be cancelled. show builds an AdView for
 * AdManager's current ad with the given listener and button texts, and shows it only when the
 * popup status is 1 and the dialog is not already showing. It then reports an exposure for that
 * one ad and asks for fresh type "2" ads.
 */
package com.lanveria.boyaaad.exposure;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import com.lanveria.boyaaad.AdThemes;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.widget.AdListener;
import com.lanveria.boyaaad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class AdPopupManager {

	AdView adView;
	Dialog dialog;

	public int show(Activity context, AdListener listener, int primaryText, int secondaryText) {

		// The dialog is built once per manager, but a new AdView is built on each call.
		if (dialog == null) {
			dialog = new Dialog(context, AdThemes.DIALOG_THEME);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		adView = new AdView(context, 1);
		adView.setListener(listener);
		adView.setAdData(AdManager.getInstance().getCurrentAd());
		adView.setCollapsed(false);
		adView.setButtonTexts(primaryText, secondaryText);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		int popupStatus = AdManager.getInstance().getPopupStatus();
		// Returns 1 when the dialog is already showing, otherwise AdManager's popup status.
		if (dialog != null && dialog.isShowing()) {
			popupStatus = 1;
		} else if (popupStatus == 1) {
			dialog.show();

			List<AdItem> items = new ArrayList<AdItem>();
			items.clear();
			items.add(AdManager.getInstance().getCurrentAd());
			String campaignList = ApiRequestHelper.buildCampaignJson(items);

			AdManager.getInstance().sendAdEvent("exposure",
					campaignList, context, new ExposureTask(this, items));

			dialogWindow.setContentView(adView);

			dialogWindow.setLayout(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			String[] adTypes = null;
			adTypes = new String[1];
			adTypes[0] = "2";
			// Refreshes the popup ad for the next display.
			AdManager.getInstance().fetchAds(adTypes, context);
		}

		return popupStatus;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
