package com.brarara.makeup.pluginFramework.channel;

import android.content.Context;

import com.brarara.makeup.appinfo.AppMetaInfo;

/**
 * Keeps the distribution channel the app runs for, from its start until its stop.
 */
public class ChannelManager {
	private static ChannelManager instance;
	private String channelId;

	public static synchronized ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}

	public void start(Context context) {
		channelId = new AppMetaInfo(null, context).getChannelId();
	}

	public void stop(Context context) {
		channelId = null;
	}
}
