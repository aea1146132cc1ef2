// Stand-in for the native face analysis library. On UPDATE it decodes the frame (a JPEG), finds the
// face as the box of skin-coloured pixels and the mouth as the lip-red pixels in the box's lower
// half, and reports notifyHasSelf(share of the picture the face covers, in percent) and
// notifyHasSmile(mouth width against half the face width, in percent). Age and gender are not
// estimated.
package com.brarara.camerasdk.function.facefinder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FaceFinderController {
	private Ifacefinder callback;
	private int cameraId;
	private byte[] frame;
	private FaceFinderState state = FaceFinderState.DISTORY;

	public void setCallback(Ifacefinder callback) {
		this.callback = callback;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public void setFrameData(byte[] frame) {
		this.frame = frame;
	}

	public void setState(FaceFinderState state) {
		if (state == FaceFinderState.UPDATE && this.state != FaceFinderState.DISTORY && frame != null && callback != null) {
			analyse(BitmapFactory.decodeByteArray(frame, 0, frame.length));
		}
		this.state = state;
	}

	private void analyse(Bitmap picture) {
		if (picture == null) {
			return;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		int left = width, right = -1, top = height, bottom = -1;
		for (int i = 0; i < pixels.length; i++) {
			int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
			if (r > 200 && g > 150 && b > 110 && r > g && g > b && r - b > 40) {
				left = Math.min(left, i % width);
				right = Math.max(right, i % width);
				top = Math.min(top, i / width);
				bottom = Math.max(bottom, i / width);
			}
		}
		if (right < left) {
			return;
		}
		callback.notifyHasSelf(100 * (right - left) * (bottom - top) / (width * height));
		int mouthLeft = right, mouthRight = -1;
		for (int y = (top + bottom) / 2; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				int p = pixels[y * width + x];
				int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				if (r > 150 && r - g > 80 && r - b > 60) {
					mouthLeft = Math.min(mouthLeft, x);
					mouthRight = Math.max(mouthRight, x);
				}
			}
		}
		callback.notifyHasSmile(mouthRight < mouthLeft ? 0 : 200 * (mouthRight - mouthLeft) / (right - left));
	}
}
