package com.lanveria.boyaaad.exposure;

import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;
import com.lanveria.boyaaad.service.FloatWindowService;

import java.util.List;

/**
 * Response callback that records the held ads as "exposure" events when the request fails, so
 * they are reported at the next init; a success records nothing.
 */
class ExposureTask implements ResponseListener {
	
	
	private final List ads;
	 final AdPopupManager owner;
	
	
	ExposureTask(AdPopupManager ownerIn,List adsIn) {
		this.owner=ownerIn;
		this.ads=adsIn;
	}

	public void onEmpty(BinaryData result) {
		
		
	}

	@Override
	public void onSuccess(Object data) {
		onEmpty((BinaryData) data);
		
	}

	public void reportExposure(final BinaryData res) {

		// Event time is serverTime plus elapsedSeconds in milliseconds, e.g. 30 seconds adds 30000.
		AdManager.getInstance().saveEvents(ads,
				"exposure", FloatWindowService.serverTime+ FloatWindowService.elapsedSeconds*1000L);
	}

	@Override
	public void onError(Object result) {
		reportExposure((BinaryData)  result);  
		 
	}
	
	

}
