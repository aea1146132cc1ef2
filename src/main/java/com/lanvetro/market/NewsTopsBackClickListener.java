/*
 * The back button of the top news list closes that screen and returns to the one before.
 */
package com.lanvetro.market;

import android.view.View;

class NewsTopsBackClickListener implements View.OnClickListener {
	final ActivityNewsTopsList activity;

	NewsTopsBackClickListener(ActivityNewsTopsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
