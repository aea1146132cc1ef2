/*
 * Gives the ad SDK fixed names for view lookups, each bound to one of the host app's R.id values,
 * so SDK code finds its views without naming R itself.
 */
package com.lanveria.boyaaad;

import com.brarara.boyaacamera.R;

/**
 * The view ids the ad SDK looks up (layouts lanveria_ad_item, lanveria_ad_view,
 * lanveria_float_view, lanveria_float_icon).
 */
public class AdViewIds {
	/**
	 * Each value comes from the app's R class, so a lookup with it finds a view only in a layout
	 * that declares that id.
	 */
	public static final int AD_BADGE = R.id.ad_badge;
	public static final int AD_CONTAINER = R.id.ad_container;
	public static final int AD_DIVIDER = R.id.ad_divider;
	public static final int AD_IMAGE = R.id.ad_image;
	public static final int AD_TITLE = R.id.ad_title;
	public static final int adCloseButton = R.id.adCloseButton;
	public static final int adImage = R.id.adImage;
	public static final int adImageLayout = R.id.adImageLayout;
	public static final int adInfoLayout = R.id.adInfoLayout;
	public static final int adPrimaryButton = R.id.adPrimaryButton;
	public static final int adSecondaryButton = R.id.adSecondaryButton;
	public static final int adTitle = R.id.adTitle;
	public static final int floatIconLayout = R.id.floatIconLayout;
	public static final int floatIconText = R.id.floatIconText;
	public static final int floatViewLayout = R.id.floatViewLayout;
	public static final int floatViewText = R.id.floatViewText;
}
