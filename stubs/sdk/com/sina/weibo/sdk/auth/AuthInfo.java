// Stand-in for the Weibo SDK's app registration (app key) that a sign-in is asked with.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	final String appKey;

	public AuthInfo(Context context, String appKey) {
		this.appKey = appKey;
	}
}
