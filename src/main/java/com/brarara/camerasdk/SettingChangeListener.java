/*
 * Told the preference key of a setting that the panel has just changed.
 */
package com.brarara.camerasdk;

public interface SettingChangeListener {
	public void onSettingChanged(String tag);
}
