/*
 * After stored click events have been reported successfully, deletes them from the report table;
 * on error it keeps them for a later attempt.
 */
package com.lanveria.boyaaad.exposure;

import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;

class ClickClearCallback implements ResponseListener<BinaryData> {
	
	final ClickReportCallback parent;
	
	ClickClearCallback(ClickReportCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(BinaryData resp) {
		DaoFactory.getAdReportDao().deleteByType("click");
	}

	@Override
	public void onError(BinaryData resp) {
		
	}
}
