/*
 * Lists the states the camera screen can be in while previewing and capturing.
 */
package com.brarara.camerasdk;

enum CameraState {
	PREVIEW_STOPPED, IDLE, SNAPSHOT_IN_PROGRESS, SWITCHING_CAMERA, FOCUSING
}
