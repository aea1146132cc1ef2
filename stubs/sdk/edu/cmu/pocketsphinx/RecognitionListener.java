// Stand-in for the pocketsphinx speech recognizer's listener (see VoiceRecognizer).
package edu.cmu.pocketsphinx;

import android.os.Bundle;

public interface RecognitionListener {
	void onPartialResults(Bundle result);

	void onResults(Bundle result);

	void onError(int error);
}
