/*
 * Loads one app's details for ActivitySoftwareInfo. The background step asks the server's "detail"
 * operation. The main-thread step hides the loading view, then either shows the reload button on
 * failure or fills the screen's fields and views. The icon comes from the screen's ImageCache, at
 * once if it is held, else later through onImageLoaded. updateButtonState runs last, once the
 * fields hold this app's values.
 */
package com.lanvetro.market;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.ImageCallback;
import com.lanvetro.market.util.PathConfig;

import org.json.JSONObject;

import java.io.File;

/**
 * Loads the app's details from the market server into the detail screen, or shows its reload button.
 */
class SoftLoadTask extends AsyncTask<Void, Void, JSONObject> implements ImageCallback {
	final ActivitySoftwareInfo activity;

	SoftLoadTask(ActivitySoftwareInfo activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			return SystemHelper.request(activity, "detail", SystemHelper.params("softId", activity.softId));
		} catch (Exception e) {
			e.printStackTrace();
			// Null stands for every failure, including a server "error" answer, which request
			// throws as an exception.
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject soft) {
		activity.findViewById(R.id.mk_load).setVisibility(View.GONE);
		if (soft == null) {
			activity.findViewById(R.id.mk_reload).setVisibility(View.VISIBLE);
			return;
		}
		activity.appName = soft.optString("name");
		activity.packageName = soft.optString("packageName");
		// The local file of the download: package a.b.c gives basePath + soft/a.b.c.apk, inside
		// the folder that ClearCacheThread empties.
		activity.apkFile = new File(PathConfig.basePath + "soft/" + activity.packageName + ".apk");
		activity.savePath = activity.apkFile.getPath();
		activity.nameView.setText(activity.appName);
		activity.remarkView.setText(soft.optString("description"));
		activity.versionView.setText(activity.getString(R.string.mk_test_banben) + soft.optString("version"));
		activity.sizeView.setText(activity.getString(R.string.mk_size) + soft.optString("size"));
		activity.timeView.setText(activity.getString(R.string.mk_time) + soft.optString("time"));
		activity.countView.setText(activity.getString(R.string.mk_count) + soft.optInt("ratingCount"));
		activity.commentView.setText(activity.getString(R.string.mk_comments) + soft.optInt("comments"));
		activity.ratingImage.setImageResource(TypeInfoAdapter.ratingImage(soft.optInt("rating")));
		// A missing "icon" key gives null, and load then returns null without fetching. The online
		// flag is true, so an icon found neither in memory nor in the icon folder is downloaded.
		Drawable icon = activity.imageCache.load(soft.optString("icon", null), null, true, this);
		if (icon != null) {
			activity.iconView.setImageDrawable(icon);
		}
		activity.updateButtonState();
	}

	@Override
	public void onImageLoaded(Drawable image, String url) {
		// A failed fetch leaves the current icon in place.
		if (image != null) {
			activity.iconView.setImageDrawable(image);
		}
	}
}
