/*
 * Caches the views of one inflated ad row so AdListAdapter can reuse them.
 */
package com.lanveria.boyaaad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdViewHolder {
	TextView adTitle;
	ImageView adImage;
	ImageView adBadge;
	View adDivider;
	RelativeLayout adContainer;
}
