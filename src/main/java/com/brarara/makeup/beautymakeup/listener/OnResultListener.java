package com.brarara.makeup.beautymakeup.listener;

/**
 * Hears whether the recommend list has something to show.
 */
public interface OnResultListener {
	void onResult(boolean needRefresh);
}
