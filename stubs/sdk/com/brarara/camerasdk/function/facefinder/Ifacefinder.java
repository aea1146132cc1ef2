// Stand-in for the native face finder's callback (see FaceFinderController).
package com.brarara.camerasdk.function.facefinder;

public interface Ifacefinder {
	void notifyAge(int score, int age, int gender);

	void notifyHasSelf(int score);

	void notifyHasSmile(int score);
}
