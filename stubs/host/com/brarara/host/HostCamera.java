// Stand-in for the device's cameras (android.hardware.Camera under Robolectric; registered for
// every test in robolectric.properties): a back camera (id 0, with flash) and a front camera (id 1,
// without). takePicture delivers the JPEG bytes of a photo file (the folder's first photo for the
// back camera, its second for the front one) on the main thread and stops the preview, as a camera
// does, and throws, as a camera does, when the preview is not running; autoFocus succeeds on the main thread; while previewing, the preview callback gets a frame
// of that photo every 100 ms (NV21 at the preview size).
package com.brarara.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
	private static File[] photos = new File[0];
	@RealObject
	private Camera camera;
	private final Handler main = new Handler(Looper.getMainLooper());
	private int cameraId;
	private Camera.PreviewCallback previewCallback;
	private byte[] frame;

	/** Sets up the two cameras, taking pictures from the photos of the folder. */
	public static void install(File folder) {
		File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
		photos = files == null ? new File[0] : files;
		Arrays.sort(photos);
		clearCameraInfo();
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = 0;
			addCameraInfo(id, info);
		}
	}

	@Implementation
	protected static Camera open(int id) {
		Camera camera = ShadowCamera.open(id);
		((HostCamera) Shadow.extract(camera)).cameraId = id;
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("picture-size-values", "320x240,640x480,1280x960,2592x1944");
		if (id == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			parameters.set("flash-mode-values", Camera.Parameters.FLASH_MODE_OFF);
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		return camera;
	}

	private byte[] photo() {
		try {
			return Files.readAllBytes(photos[cameraId % photos.length].toPath());
		} catch (IOException e) {
			throw new RuntimeException("camera: " + e, e);
		}
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		if (!isPreviewing()) {
			throw new RuntimeException("takePicture failed");
		}
		byte[] data = photo();
		stopPreview();
		main.post(() -> {
			if (shutter != null) {
				shutter.onShutter();
			}
			if (raw != null) {
				raw.onPictureTaken(null, camera);
			}
			if (jpeg != null) {
				jpeg.onPictureTaken(data, camera);
			}
		});
	}

	@Implementation
	protected void autoFocus(Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		main.post(() -> invokeAutoFocusCallback(true, camera));
	}

	@Implementation
	protected void setPreviewCallback(Camera.PreviewCallback callback) {
		super.setPreviewCallback(callback);
		previewCallback = callback;
	}

	@Implementation
	protected void startPreview() {
		super.startPreview();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] data = photo();
		Bitmap picture = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), size.width,
				size.height, true);
		frame = toNv21(picture);
		main.postDelayed(this::nextFrame, 100);
	}

	private void nextFrame() {
		if (isPreviewing() && !isReleased()) {
			if (previewCallback != null) {
				previewCallback.onPreviewFrame(frame, camera);
			}
			main.postDelayed(this::nextFrame, 100);
		}
	}

	private static byte[] toNv21(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] nv21 = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = pixels[y * width + x];
				int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				nv21[y * width + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
				if (y % 2 == 0 && x % 2 == 0) {
					int chroma = width * height + (y / 2) * width + x;
					nv21[chroma] = (byte) Math.max(0, Math.min(255, Math.round(0.5 * r - 0.419 * g - 0.081 * b + 128)));
					nv21[chroma + 1] = (byte) Math.max(0, Math.min(255, Math.round(-0.169 * r - 0.331 * g + 0.5 * b + 128)));
				}
			}
		}
		return nv21;
	}
}
