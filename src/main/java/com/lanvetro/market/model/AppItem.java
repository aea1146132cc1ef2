/*
 * Plain holder for one installed app's label, icon, version and package name.
 */
package com.lanvetro.market.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app.
 */
public class AppItem {
	public CharSequence label;
	public Drawable icon;
	public String version;
	public String packageName;
}
