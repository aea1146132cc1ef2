package com.brarara.makeup.beautymakeup.course;

import android.content.Context;
import android.os.AsyncTask;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.HttpHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches the makeup courses from the course server (setting course_server), a JSON object of
 * theme name to {link text: page address}, and hands them to the listener; null when they cannot
 * be had (no network).
 */
public class CourseLoader extends AsyncTask<Void, Void, HashMap<String, HashMap<String, String>>> {
	private final String server;
	private final CourseDataListener listener;

	public CourseLoader(Context context, CourseDataListener listener) {
		this.server = context.getString(R.string.course_server);
		this.listener = listener;
	}

	@Override
	protected HashMap<String, HashMap<String, String>> doInBackground(Void... params) {
		try {
			JSONObject themes = new JSONObject(HttpHelper.get(server));
			HashMap<String, HashMap<String, String>> courses = new HashMap<String, HashMap<String, String>>();
			for (Iterator<String> names = themes.keys(); names.hasNext();) {
				String name = names.next();
				JSONObject links = themes.getJSONObject(name);
				HashMap<String, String> course = new HashMap<String, String>();
				for (Iterator<String> titles = links.keys(); titles.hasNext();) {
					String title = titles.next();
					course.put(title, links.getString(title));
				}
				courses.put(name, course);
			}
			return courses;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(HashMap<String, HashMap<String, String>> courses) {
		listener.onCourseData(courses);
	}
}
