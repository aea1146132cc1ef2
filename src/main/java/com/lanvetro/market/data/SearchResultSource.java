package com.lanvetro.market.data;

import android.view.View;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.ActivitySearch;
import com.lanvetro.market.widget.ImageLoader;

/**
 * The list "search": the apps whose name holds the keyword. Shows the count on the search screen, and
 * its message when nothing matches.
 */
public class SearchResultSource extends ImageLoader {
	private final ActivitySearch activity;

	public SearchResultSource(ActivitySearch activity, String keyword) {
		super(activity, "search", keyword);
		this.activity = activity;
	}

	@Override
	protected void onLoaded(int total) {
		activity.setResultText(activity.getString(R.string.mk_test_sousuojieguo) + " (" + total + ")");
		activity.setMessageVisibility(total == 0 ? View.VISIBLE : View.GONE);
	}
}
