/*
 * Downloads the list into a per-type cache file, parses it as a JSON array and reports on the main
 * thread; a failed download or a failed parse yields null.
 */
package com.brarara.makeup.beautymakeup.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.beautymakeup.listener.OnResultListener;
import com.brarara.makeup.beautymakeup.task.RecommendCallBack;
import com.brarara.makeup.beautymakeup.task.RecommendEntity;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;

/**
 * Fetches the recommend list of a type from the plugin server; the listener hears whether it has
 * anything to show.
 */
public class RecommendLoader extends AsyncTask<String, Void, RecommendEntity> {
	private final Context context;
	private final int type;
	private final OnResultListener listener;

	public RecommendLoader(Context context, int type, OnResultListener listener) {
		// Only the application context is kept, so the task does not hold on to the calling
		// screen.
		this.context = context.getApplicationContext();
		this.type = type;
		this.listener = listener;
	}

	@Override
	protected RecommendEntity doInBackground(String... params) {
		// Type 2, for example, is saved to recommend2.json from plugin_server +
		// "recommend?type=2".
		File file = new File(context.getCacheDir(), "recommend" + type + ".json");
		if (!NetworkUtils.downloadFile(context.getString(R.string.plugin_server) + "recommend?type=" + type, file.getPath())) {
			return null;
		}
		try {
			// An unreadable file gives "", which JSONArray rejects, so that case also ends as
			// null.
			return new RecommendEntity(new JSONArray(FileUtils.readText(file.getPath())));
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(RecommendEntity recommend) {
		// A RecommendCallBack gets the list, possibly null, before onResult; its default onResult
		// does nothing.
		if (listener instanceof RecommendCallBack) {
			((RecommendCallBack) listener).onBack(recommend);
		}
		listener.onResult(recommend != null && recommend.items.length() > 0);
	}
}
