/*
 * Holds one item's views. The constructor sets none of them, so they must be assigned before
 * setNew, which hides the badge with GONE.
 */
package com.brarara.makeup.beautymakeup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;

/**
 * The views of one plugin item of MakeupRecommendActivity.
 */
class PluginViewHolder {
	MyPluginCircleView iconView;
	ImageView newIcon;
	TextView titleView;
	View progressLayout;

	PluginViewHolder(MakeupRecommendActivity activity) {
	}

	void setNew(boolean isNew) {
		newIcon.setVisibility(isNew ? View.VISIBLE : View.GONE);
	}
}
