/*
 * Hides the theme panel's course text when an animation ends; closeCourse attaches it to the
 * slide-out, so the text disappears after sliding.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	private final ThemePanel panel;

	HideAnimationListener(ThemePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.courseText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
