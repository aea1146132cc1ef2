/*
 * Handles the app-info response that starts the ad system. It starts FloatWindowService with type
 * 2, parses the response, and accepts the resulting config only if ads and reporting are both
 * enabled, ad types are present and the base URL is non-empty. In that case it sets AdManager's
 * status to 1, requests ads, reports a first launch, and then resends stored exposure events,
 * followed by stored clicks through ClickReportCallback. Any rejected or failed response sets the
 * status to 0.
 */
package com.lanveria.boyaaad.exposure;

import android.content.Context;
import android.content.Intent;

import com.lanveria.boyaaad.db.AdEvent;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.db.report.AdReportDao;
import com.lanveria.boyaaad.device.AdJsonParser;
import com.lanveria.boyaaad.device.DelayedRunner;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.model.BinaryData;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.util.List;

class AdInitCallback implements ResponseListener<BinaryData> {

	final AdManager manager;
	private final Context context;

	AdInitCallback(AdManager m, Context context) {
		this.manager = m;
		this.context = context;
	}

	@Override
	public void onSuccess(BinaryData resp) {

		Intent intent = new Intent(context, FloatWindowService.class);

		intent.putExtra("type", 2);

		context.startService(intent);

		AdJsonParser.parseAdConfig(new String(resp.bytes));

		// The config is read from AdManager after parsing; a null config means nothing usable
		// arrived.
		if (manager.config != null) {

			DelayedRunner.start(manager.config.getServerTimestamp());
			String url = manager.config.getBaseUrl();
			if (manager.config.getEnabled() == 1
					&& manager.config.getReportEnabled() == 1
					&& manager.config.getAdTypes() != null
					&& manager.config.getAdTypes().length != 0 && url != null
					&& !url.equals("")) {

				/******************************************************** ad Config ************************************************************/

				ApiRequestHelper.baseUrl = url;

				// The report sub-domain goes to reportBaseUrl for the "imei" id type and to
				// reportDomain for any other type.
				if (manager.config.getIdType().equals("imei")) {
					ApiRequestHelper.reportBaseUrl = manager.config
							.getReportSubDomain() + "/";
				} else {
					ApiRequestHelper.reportDomain = manager.config
							.getReportSubDomain() + "/";
				}

				manager.adTypes = manager.config.getAdTypes();

				// Must come before fetchAds, which sends no request unless the status is 1.
				manager.updateStatus(1);

				/******************************************************** request ads ************************************************************/
				manager.fetchAds(manager.config.getAdTypes(), context);

				AdManager.appId = manager.config.getAppId();
				// Set before reportFirstLaunch, which is passed this id type.
				AdManager.idType = manager.config.getIdType();

				/******************************************************** report first run event ************************************************************/
				manager.reportFirstLaunch(context, AdManager.idType);

				/******************************************************** resume report exposure events ************************************************************/

				AdReportDao reportDao = DaoFactory.getAdReportDao();

				List<AdEvent> exposureList = reportDao
						.findByType("exposure");

				String campaignList = ApiRequestHelper
						.buildEventJson(exposureList);

				// With no stored exposures, the click step is run directly so stored clicks are
				// still sent.
				if (exposureList.size() != 0) {
					manager.reportAd("exposure", campaignList,
							context, new ClickReportCallback(this, context));
				} else {
					new ClickReportCallback(this, context).onSuccess(null);
				}
			} else {
				manager.updateStatus(0);
			}
		} else {
			manager.updateStatus(0);
		}
	}

	@Override
	public void onError(BinaryData resp) {
		manager.updateStatus(0);
	}
}
