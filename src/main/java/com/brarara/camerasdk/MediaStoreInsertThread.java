/*
 * Worker thread that creates a MediaStore image entry ahead of time from capture details, so that
 * a later save already has a Uri. submit hands over the details and wakes the loop. run then
 * deletes any earlier entry nobody claimed, inserts the new one and clears busy. takeResult blocks
 * until that is done and claims the Uri. All fields are shared under this object's monitor.
 */
package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.net.Uri;

import com.brarara.albumsdk.base.MediaStoreHelper;

class MediaStoreInsertThread extends Thread {
	private ContentResolver resolver;
	private long dateTaken;
	private int width;
	private int height;
	private String fileName;
	private Uri savedUri;
	private boolean busy;
	boolean finished;

	/**
	 * Starts the loop at construction; the loop waits until submit or finish is called.
	 */
	public MediaStoreInsertThread() {
		start();
	}

	private void insertImage() {
		fileName = CameraUtils.createFileName(dateTaken);
		savedUri = MediaStoreHelper.insertImage(resolver, fileName, dateTaken, width, height);
	}

	private void deleteImage() {
		if (savedUri != null) {
			MediaStoreHelper.deleteImage(resolver, savedUri);
			savedUri = null;
		}
	}

	/**
	 * Clearing savedUri hands ownership to the caller, so neither the next insert nor finish
	 * deletes it; a second call returns null.
	 */
	public synchronized Uri takeResult() {
		Uri result;
		while (busy) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		result = savedUri;
		savedUri = null;
		return result;
	}

	/**
	 * Height comes before width in the parameters. Example: orientation 0 with height 4000 and
	 * width 3000 stores width 4000 and height 3000; orientation 90 keeps them as passed.
	 */
	public synchronized void submit(ContentResolver resolver, long dateTaken, int height,
			int width, int orientation) {
		// Swap the dimensions when the orientation is a multiple of 180 degrees
		if (orientation % 180 == 0) {
			int temp = width;
			width = height;
			height = temp;
		}
		busy = true;
		this.resolver = resolver;
		this.dateTaken = dateTaken;
		this.width = width;
		this.height = height;
		notifyAll();
	}

	public synchronized String getFileName() {
		return fileName;
	}

	public synchronized void finish() {
		finished = true;
		notifyAll();
	}

	@Override
	public synchronized void run() {
		while (!finished) {
			if (!busy) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			} else {
				// A new submit replaces an entry that was inserted but not yet taken.
				deleteImage();
				insertImage();
				busy = false;
				notifyAll();
			}
		}
		// Removes an entry that was inserted but never claimed.
		deleteImage();
	}
}
