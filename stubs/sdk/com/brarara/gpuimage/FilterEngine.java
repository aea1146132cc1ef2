// Stand-in for the gpuimage camera renderer (a GL library): it draws nothing. It starts and stops
// the bound camera's preview and hands the preview frames to its context when that is a
// FrameCallback; applyFilter applies the beauty level set through GPUImageNativeLibrary: it
// smooths and brightens the picture in proportion to the level (0..200).
package com.brarara.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class FilterEngine {
	public interface FrameCallback {
		void onFrameData(byte[] data, Camera camera);
	}

	private final Context context;
	private GLSurfaceView surface;
	private Camera camera;

	public FilterEngine(Context context) {
		this.context = context;
	}

	public void attachSurface(GLSurfaceView surface) {
		this.surface = surface;
	}

	public void bindCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
		this.camera = camera;
		if (context instanceof FrameCallback) {
			final FrameCallback callback = (FrameCallback) context;
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					callback.onFrameData(data, camera);
				}
			});
		}
		camera.startPreview();
	}

	public Bitmap applyFilter(Bitmap bitmap) {
		float amount = Math.min(200, GPUImageNativeLibrary.level) / 200f;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] in = new int[width * height];
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		int[] out = new int[in.length];
		int radius = Math.max(1, GPUImageNativeLibrary.smoothing / 15);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = in[y * width + x];
				int[] sum = new int[3];
				int n = 0;
				for (int dy = -radius; dy <= radius; dy += radius) {
					for (int dx = -radius; dx <= radius; dx += radius) {
						int q = in[Math.min(height - 1, Math.max(0, y + dy)) * width + Math.min(width - 1, Math.max(0, x + dx))];
						sum[0] += (q >> 16) & 0xff;
						sum[1] += (q >> 8) & 0xff;
						sum[2] += q & 0xff;
						n++;
					}
				}
				int color = p & 0xff000000;
				for (int c = 0; c < 3; c++) {
					int own = (p >> (16 - 8 * c)) & 0xff;
					float smooth = own + (sum[c] / (float) n - own) * amount;
					float bright = smooth + (255 - smooth) * 0.25f * amount;
					color |= Math.min(255, Math.round(bright)) << (16 - 8 * c);
				}
				out[y * width + x] = color;
			}
		}
		return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
	}

	public void clearImage() {
	}

	public void pause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	public void release() {
		camera = null;
	}
}
