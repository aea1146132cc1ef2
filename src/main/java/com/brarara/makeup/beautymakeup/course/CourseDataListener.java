package com.brarara.makeup.beautymakeup.course;

import java.util.HashMap;

/**
 * Receives the makeup courses: for each theme name, its link texts and their page addresses.
 */
public interface CourseDataListener {
	public void onCourseData(HashMap<String, HashMap<String, String>> courses);
}
