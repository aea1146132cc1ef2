/*
 * Plain holder for one pending save; run uses jpegData when it is set, otherwise bitmap.
 */
package com.brarara.camerasdk;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

class SaveTask {
	Bitmap bitmap;
	byte[] jpegData;
	Uri uri;
	String fileName;
	Location location;
	int width;
	int height;
	int rotation;
	int quality;
}
