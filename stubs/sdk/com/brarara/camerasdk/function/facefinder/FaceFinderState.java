// Stand-in for the native face finder's states (see FaceFinderController).
package com.brarara.camerasdk.function.facefinder;

public enum FaceFinderState {
	INIT, ADD_VIEW, UPDATE, DISTORY
}
