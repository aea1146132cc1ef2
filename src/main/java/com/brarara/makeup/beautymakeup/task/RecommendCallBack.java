package com.brarara.makeup.beautymakeup.task;

import com.brarara.makeup.beautymakeup.listener.OnResultListener;

/**
 * Hears the recommend list itself (null when it could not be had).
 */
public interface RecommendCallBack extends OnResultListener {
	void onBack(RecommendEntity recommend);

	@Override
	default void onResult(boolean needRefresh) {
	}
}
