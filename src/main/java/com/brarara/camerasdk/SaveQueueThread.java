/*
 * Background saver that writes captured images to MediaStore entries one at a time. enqueue copies
 * its arguments into a SaveTask and blocks while five tasks are pending. run takes the head task
 * and saves it outside the lock, then removes it and notifies, so waiters see an empty queue only
 * after the last save has finished. Each save records face info on success or deletes the entry on
 * failure, and then reports to the callback.
 */
package com.brarara.camerasdk;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.brarara.albumsdk.base.MediaStoreHelper;

import java.util.ArrayList;

class SaveQueueThread extends Thread {
	boolean stopRequested;
	final CameraActivity activity;
	/**
	 * Guarded by this object's monitor; the head task stays in the list while it is being saved.
	 */
	private final ArrayList<SaveTask> queue = new ArrayList<SaveTask>();
	private SaveCallback callback;

	public SaveQueueThread(CameraActivity activity) {
		super();
		this.activity = activity;
		start();
	}

	/**
	 * Re-checks at least every two seconds, even when no notify arrives.
	 */
	public void waitForQueueEmpty() {
		synchronized (this) {
			while (!queue.isEmpty()) {
				try {
					wait(2000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public void enqueue(Bitmap bitmap, Uri uri, String fileName, Location loc,
			int width, int height, int orientation, int jpegQuality) {
		SaveTask task = new SaveTask();
		task.bitmap = bitmap;
		task.uri = uri;
		task.fileName = fileName;
		// The copy keeps later changes to the caller's Location out of the queued save.
		task.location = loc != null ? new Location(loc) : null;
		task.width = width;
		task.height = height;
		task.rotation = orientation;
		// Only the bitmap is set here, and jpegData stays null, so run takes the bitmap path.
		task.quality = jpegQuality;
		
		synchronized (this) {
			// Back-pressure: at most five tasks wait, and the producer blocks until run removes
			// one.
			while (queue.size() >= 5) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			queue.add(task);
			notifyAll();
		}
	}

	public void setCallback(SaveCallback callback) {
		this.callback = callback;
	}

	public void saveJpeg(byte[] jpegData, Uri uri, String fileName, Location loc, int width, int height, int orientation, int jpegQuality) {
		// On success the activity's face score and gender are recorded against the Uri before the
		// callback runs. On failure the entry is deleted and the callback gets false.
		boolean saveSuccess = MediaStoreHelper.writeImage(activity.appContext.getContentResolver(), uri, fileName, loc, orientation, jpegData, width, height, true);
		
		if (saveSuccess) {
			CameraUtils.writeImageInfo(activity.appContext, uri, "user", activity.faceScore, activity.faceGender);
			if (callback != null) {
				callback.onResult(saveSuccess, uri);
			}
			
		} else {
			MediaStoreHelper.deleteImage(activity.appContext.getContentResolver(), uri);
			if (callback != null) {
				callback.onResult(false, uri);
			}
		}
	}

	/**
	 * The order matters: drain first so queued images are written, then set the flag and wake run
	 * so it can exit, then wait for the thread to end.
	 */
	public void stopAndJoin() {
		waitForQueueEmpty();
		synchronized (this) {
			stopRequested = true;
			notifyAll();
		}

		try {
			join();
		} catch (InterruptedException e) {
		}
	}

	public void saveBitmap(Bitmap bitmap, Uri uri, String fileName,
			Location loc, int width, int height, int orientation,
			int jpegQuality) {
		boolean saveSuccess = MediaStoreHelper.writeBitmap(activity.appContext.getContentResolver(),
				uri, fileName, loc, orientation, bitmap, width, height, true);
		if (saveSuccess) {
			CameraUtils.writeImageInfo(activity.appContext, uri, "user", activity.faceScore,
					activity.faceGender);
			if (callback != null) {
				callback.onResult(saveSuccess, uri);
			}
		} else {
			MediaStoreHelper.deleteImage(activity.appContext.getContentResolver(), uri);
			if (callback != null) {
				callback.onResult(false, uri);
			}
		}
	}

	@Override
	public void run() {
		SaveTask task = null;

		while (true) {
			synchronized (this) {
				if (queue.isEmpty()) {
					// Wakes waitForQueueEmpty and any blocked enqueue.
					notifyAll();

					// Stop is honoured only when the queue is empty, so pending saves finish
					// first.
					if (stopRequested) {
						break;
					}
					try {
						wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				if (queue.isEmpty()) {
					task = null;
				} else {
					task = queue.get(0);
				}
			}

			if (task == null) {
				continue;
			}

			// JPEG data takes priority over a bitmap; a task with neither is simply removed.
			if (task.jpegData != null) {
				saveJpeg(task.jpegData, task.uri, task.fileName, task.location,
						task.width, task.height, task.rotation, task.quality);
			} else if (task.bitmap != null) {
				saveBitmap(task.bitmap, task.uri, task.fileName, task.location,
						task.width, task.height, task.rotation, task.quality);
			}

			synchronized (this) {
				// The task is removed only after saving, so waitForQueueEmpty cannot return in the
				// middle of a save.
				queue.remove(0);
				notifyAll();
			}
		}
	}
}
