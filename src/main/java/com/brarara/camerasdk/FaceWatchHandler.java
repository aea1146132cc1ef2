/*
 * Turns two CameraActivity message codes into face finder calls on the main looper. One opens the
 * finder in its INIT state. The other converts the NV21 frame in msg.obj to a JPEG and passes it
 * with UPDATE, but only while the finder is open and parameters exist. The frame is read at the
 * current preview size, so it must match that size.
 */
package com.brarara.camerasdk;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarara.camerasdk.function.facefinder.FaceFinderState;

/**
 * Face watching: msgFaceWatch opens the face finder, msgEncodeJpeg hands it a preview frame (NV21) as
 * a JPEG.
 */
class FaceWatchHandler extends Handler {
	final CameraActivity activity;

	FaceWatchHandler(CameraActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.msgFaceWatch) {
			activity.openFaceFilter(FaceFinderState.INIT);
		} else if (msg.what == activity.msgEncodeJpeg && activity.faceFilterOpen && activity.getParameters() != null) {
			Camera.Size size = activity.getParameters().getPreviewSize();
			activity.updateFaceFilter(FaceFinderState.UPDATE, encodeJpeg((byte[]) msg.obj, size.width, size.height));
		}
	}

	static byte[] encodeJpeg(byte[] nv21, int width, int height) {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int luma = nv21[y * width + x] & 0xff;
				// NV21 stores full-size luma, then V,U pairs at half resolution. Each 2x2 block
				// shares one pair, found by halving y and rounding x down to even.
				int chroma = width * height + (y / 2) * width + (x & ~1);
				int v = (nv21[chroma] & 0xff) - 128;
				int u = (nv21[chroma + 1] & 0xff) - 128;
				pixels[y * width + x] = 0xff000000 | clamp(luma + 1.402f * v) << 16
						| clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
			}
		}
		return CameraUtils.compressToBytes(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888),
				Bitmap.CompressFormat.JPEG);
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
