package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.app.Dialog;

/** "No" on the feedback dialog of either share screen: closes it. */
class FeedbackCancelListener extends RatingCancelListener {

	FeedbackCancelListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
