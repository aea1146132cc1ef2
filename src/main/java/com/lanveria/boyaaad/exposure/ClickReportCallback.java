/*
 * Second step of the report resend started by AdInitCallback. On success it deletes the stored
 * exposure events, then sends any stored click events, and ClickClearCallback deletes them once
 * they are accepted. AdInitCallback also calls onSuccess directly with null when there were no
 * exposures to send, so the response is never read. On error nothing is deleted and the clicks are
 * not sent.
 */
package com.lanveria.boyaaad.exposure;

import android.content.Context;

import com.lanveria.boyaaad.db.AdEvent;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.db.report.AdReportDao;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.model.BinaryData;

import java.util.List;

class ClickReportCallback implements ResponseListener<BinaryData> {

	final AdInitCallback parent;
	private final Context context;

	ClickReportCallback(AdInitCallback parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void onSuccess(BinaryData resp) {
		AdReportDao reportDao = DaoFactory.getAdReportDao();
		// Clicks are read before the exposures are deleted; both come from the same report table.
		List<AdEvent> clickList = reportDao
				.findByType("click");
		String campaignList = ApiRequestHelper.buildEventJson(clickList);
		DaoFactory.getAdReportDao().deleteByType("exposure");

		if (clickList.size() != 0) {
			parent.manager.reportAd("click", campaignList,
					context, new ClickClearCallback(this));
		}
	}

	@Override
	public void onError(BinaryData resp) {

	}
}
