package com.brarara.library.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimUtils {

	/** Cross-fades from one view to the other over the given time; the second is made visible. */
	public static void animate(View from, View to, long duration) {
		to.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(duration);
		to.startAnimation(fadeIn);
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(duration);
		from.startAnimation(fadeOut);
	}
}
