// Stand-in for the Weibo SDK's status API, an outside share service that is not rebuilt: an upload
// of a text with a picture succeeds and answers the posted status.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import java.util.Collections;

public class StatusesAPI {
	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		listener.onComplete(new JSONObject(Collections.singletonMap("text", content)).toString());
	}
}
