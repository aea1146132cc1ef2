/*
 * Receives course data for ThemePanel: it stores a non-null map, tags the matching themes and
 * refreshes the course link of any selected theme; null data is ignored.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import com.brarara.makeup.beautymakeup.course.CourseDataListener;

import java.util.HashMap;

class ThemeDataListener implements CourseDataListener {

	private final ThemePanel panel;
	
	ThemeDataListener(ThemePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCourseData(HashMap<String, HashMap<String, String>> data) {
		if(data != null) {
			panel.courseData = data;
			panel.markCourseTags(data);
			if(panel.currentTheme != null)
				panel.showCourse(panel.currentTheme);
		}
	}

}
