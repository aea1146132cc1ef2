package com.brarara.makeup.camerabox.share;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences, for the next share.
 */
public class WeiboTokenKeeper {
	private static final String PREFERENCES = "weibo_token";

	public static void save(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("access_token", token.getToken())
				.putLong("expires_time", token.getExpiresTime()).commit();
	}
}
