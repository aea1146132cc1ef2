/*
 * Handles a tap on the ad image. It wraps the view's single AdItem in a list and turns it into
 * campaign JSON. It then either starts an app download or opens a click URL in a viewer activity.
 * On the download path a click report goes through AdManager only while the AdView's reportEnabled
 * flag is true, and AdReportCallback can clear that flag.
 */
package com.lanveria.boyaaad.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanveria.boyaaad.AdStrings;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.device.AdDownloader;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.http.ad.AdApiClient;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

class AdClickListener implements View.OnClickListener {
	final AdView owner;

	AdClickListener(AdView adView) {
		this.owner = adView;
	}

	@Override
	public void onClick(View view) {
		// The same one-element list feeds the campaign JSON and AdReportCallback, so a failed
		// report stores exactly this item.
		List<AdItem> list = new ArrayList<AdItem>();
		list.clear();
		list.add(owner.adData);
		String campaignList = ApiRequestHelper.buildCampaignJson(list);
		// The "imei" link type selects the in-app download path. The link type must be non-null,
		// or this call throws.
		if(owner.adData.getLinkType().equals("imei")){
			// Downloads are keyed by app name. A second tap while one is running only shows a
			// toast and sends no report.
			if(AdDownloader.isAlreadyDownloading(owner.adData.getAppName())){
				Toast.makeText(owner.context, owner.context.getString(AdStrings.alreadyDownloading, owner.adData.getAppName()), Toast.LENGTH_LONG).show();
			}else{
				AdDownloader.startDownload(owner.context, owner.adData);
				if (owner.reportEnabled) {
					AdManager.getInstance().sendAdEvent("click", campaignList,owner.context, new AdReportCallback(this,list));
				}
			}
		}else{
			// Other link types never report through AdManager. The opened URL is built from the
			// "click" event name and the campaign JSON instead.
			Uri uri = Uri.parse(AdApiClient.buildEventUrl("click", campaignList, owner.context));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.context.startActivity(intent);
		}
	}
}
