/*
 * Told whether a queued image save succeeded, along with that image's Uri.
 */
package com.brarara.camerasdk;

import android.net.Uri;

public abstract interface SaveCallback {
	public abstract void onResult(boolean success, Uri uri);
}
