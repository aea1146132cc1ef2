package com.brarara.makeup.pluginFramework.channel;

import android.content.Context;

/**
 * The distribution channel's part in the plugin home's run, from its start until its stop; nothing
 * in the app reads the channel (ChannelConfig tells whether there is one), so it keeps nothing.
 */
public class ChannelManager {
	private static ChannelManager instance;

	public static synchronized ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}

	public void start(Context context) {
	}

	public void stop(Context context) {
	}
}
