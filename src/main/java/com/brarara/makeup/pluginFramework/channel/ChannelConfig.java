package com.brarara.makeup.pluginFramework.channel;

import android.content.Context;
import android.text.TextUtils;

import com.brarara.makeup.appinfo.AppMetaInfo;

/**
 * Whether this build belongs to a distribution channel: the manifest names one.
 */
public class ChannelConfig {

	public static boolean isEnabled(Context context) {
		return !TextUtils.isEmpty(new AppMetaInfo(null, context).getChannelId());
	}
}
