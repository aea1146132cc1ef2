package com.brarara.library.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewUtils {

	public static void setEnabled(boolean enabled, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setEnabled(enabled);
			}
		}
	}

	/** Hides the first view and slides the second in from the right. */
	public static void slideIn(View from, View to, long duration) {
		from.setVisibility(View.GONE);
		to.setVisibility(View.VISIBLE);
		to.startAnimation(slide(1f, duration));
	}

	/** Slides the first view back in from the left and hides the second. */
	public static void slideOut(View back, View current, long duration) {
		current.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		back.startAnimation(slide(-1f, duration));
	}

	private static Animation slide(float fromX, long duration) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(duration);
		return animation;
	}
}
