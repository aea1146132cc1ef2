/*
 * Fills the detail screen's gallery with screenshots. In the background it asks the server's
 * "detail" operation for the "shots" URL array and decodes each image from its URL. Then, on the
 * main thread, it sets an adapter over the decoded list.
 */
package com.lanvetro.market;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app's screenshots into the detail screen's gallery.
 */
class InfoLoadTask extends AsyncTask<Void, Void, List<Drawable>> {
	final ActivitySoftwareInfo activity;

	InfoLoadTask(ActivitySoftwareInfo activity) {
		this.activity = activity;
	}

	@Override
	protected List<Drawable> doInBackground(Void... params) {
		List<Drawable> shots = new ArrayList<Drawable>();
		try {
			JSONArray urls = SystemHelper.request(activity, "detail", SystemHelper.params("softId", activity.softId)).getJSONArray("shots");
			for (int i = 0; i < urls.length(); i++) {
				InputStream in = new URL(urls.getString(i)).openStream();
				shots.add(Drawable.createFromStream(in, urls.getString(i)));
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shots;
	}

	@Override
	protected void onPostExecute(final List<Drawable> shots) {
		activity.gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return shots.size();
			}

			@Override
			public Object getItem(int position) {
				return shots.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each screenshot gets a fresh view sized to the screen's halfWidth by
				// imageHeight.
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setLayoutParams(new Gallery.LayoutParams(activity.halfWidth, activity.imageHeight));
				image.setImageDrawable(shots.get(position));
				return image;
			}
		});
	}
}
