/*
 * Holds the string resource id of the hint shown when the camera is ready.
 */
package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

public class AlbumConstants {
	public static final int cameraReadyHint = R.string.gycamera_ready_hint;
}
