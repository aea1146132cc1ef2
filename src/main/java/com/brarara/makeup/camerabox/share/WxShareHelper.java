package com.brarara.makeup.camerabox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * Sends a picture or a web page to WeChat through its SDK: scene 0 a chat, 1 the timeline. The
 * preview is the bitmap scaled to the given size.
 */
public class WxShareHelper {
	private static com.tencent.mm.sdk.openapi.e api;

	/** The SDK's API object, which the shares go through from now on. */
	public static com.tencent.mm.sdk.openapi.e getApi(Context context) {
		api = new com.tencent.mm.sdk.openapi.e(context.getApplicationContext());
		return api;
	}

	public static void shareImage(byte[] imageData, String imagePath, String imageUrl, Bitmap bitmap, int width,
			int height, int scene) {
		Bundle request = request(bitmap, width, height, scene);
		request.putByteArray("imageData", imageData);
		request.putString("imagePath", imagePath);
		request.putString("imageUrl", imageUrl);
		api.a(request);
	}

	public static void shareWebPage(String url, String description, String title, Bitmap bitmap, int width,
			int height, int scene) {
		Bundle request = request(bitmap, width, height, scene);
		request.putString("webpageUrl", url);
		request.putString("description", description);
		request.putString("title", title);
		api.a(request);
	}

	private static Bundle request(Bitmap bitmap, int width, int height, int scene) {
		Bundle request = new Bundle();
		request.putInt("scene", scene);
		if (bitmap != null) {
			ByteArrayOutputStream thumb = new ByteArrayOutputStream();
			Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, 85, thumb);
			request.putByteArray("thumbData", thumb.toByteArray());
		}
		return request;
	}
}
