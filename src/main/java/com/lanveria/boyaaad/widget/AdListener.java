/*
 * Callback pair that AdView's two buttons forward to once setListener is called.
 */
package com.lanveria.boyaaad.widget;

/**
 * 广告View点击的监听
 */
public abstract interface AdListener {

	public abstract void onPrimaryClick();

	public abstract void onSecondaryClick();
}
