/*
 * Routes taps from the course panel: a tap on the text opens the details page at the URL stored in
 * its tag, and a tap on the toggle slides the course text closed if it is showing, open otherwise.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;

class ThemeToggleClickListener implements View.OnClickListener {
	
	private final ThemePanel panel;
	
	ThemeToggleClickListener(ThemePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if(v == panel.courseText) {
			final String detailUrl = (String) panel.courseText.getTag();
			panel.openDetails(detailUrl);
		} else if(v == panel.toggleView) {
			if(panel.courseText.isShown()) {
				panel.closeCourse();
			} else {
				panel.openCourse();
			}
		}
	}

}
