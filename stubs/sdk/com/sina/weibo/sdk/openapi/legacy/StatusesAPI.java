// Stand-in for the Weibo SDK's status API, an outside share service that is not rebuilt: an upload
// of a text with a picture succeeds and answers the posted status; without a network it fails.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import java.util.Collections;

public class StatusesAPI {
	private final Context context;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.context = context;
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network.getActiveNetworkInfo() == null) {
			listener.onWeiboException(new c("network is unreachable"));
			return;
		}
		listener.onComplete(new JSONObject(Collections.singletonMap("text", content)).toString());
	}
}
