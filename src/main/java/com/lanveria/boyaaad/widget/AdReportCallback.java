/*
 * Receives the outcome of an AdView click report. A response whose body passes
 * AdJsonParser.isValid turns off further click reports for that view. An error stores the clicked
 * items as pending click events with a timestamp.
 */
package com.lanveria.boyaaad.widget;

import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.device.AdJsonParser;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.util.List;

/**
 * 广告点击上报的监听
 */
class AdReportCallback  implements ResponseListener {
	final AdClickListener owner;
	private final List<AdItem> adList;
	
	AdReportCallback(AdClickListener ownerParam,List<AdItem> listParam){
		owner = ownerParam;
		adList = listParam;
	}
	
	/**
	 * The body is decoded with the platform default charset. An invalid body leaves reporting on,
	 * so the next tap reports again.
	 */
	public void handleResponse(BinaryData response) {
		if (AdJsonParser.isValid(new String(response.bytes))) {
			this.owner.owner.reportEnabled = false;
		}
	}

	@Override
	public void onSuccess(Object object) {
		handleResponse((BinaryData)object);
	}
	
	/**
	 * The timestamp is serverTime plus elapsed seconds in milliseconds, e.g. 1000000 and 30 give
	 * 1030000. The response argument is not read.
	 */
	public void scheduleReport(BinaryData response){
		// keep the click event to report it later
		AdManager.getInstance().saveEvents(adList, "click", FloatWindowService.serverTime+FloatWindowService.elapsedSeconds*1000L);
	}

	@Override
	public void onError(Object object) {
		scheduleReport((BinaryData)object);
	}

}
