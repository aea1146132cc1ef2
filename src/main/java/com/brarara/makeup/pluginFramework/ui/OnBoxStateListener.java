package com.brarara.makeup.pluginFramework.ui;

/**
 * Hears a plugin box page's state change (PluginBoxLayout).
 */
public interface OnBoxStateListener {
	void onStateChanged(int oldState, int newState);
}
