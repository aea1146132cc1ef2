/*
 * Reads the installed apps on a background thread through ActivitySystem.loadInstalledApps. Then,
 * on the main thread, it shows ActivitySystem.softList in the list and hides the loading view. The
 * task is also the list's item listener, so a tap uninstalls the app at that position.
 * SystemPackageReceiver runs a new task when an app is removed, which rebuilds the list.
 */
package com.lanvetro.market;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.AppItem;
import com.lanvetro.market.util.ApkInstaller;

/**
 * Loads the installed apps into the list; a tapped app is uninstalled.
 */
class LoadAppsTask extends AsyncTask<Void, Void, Void> implements AdapterView.OnItemClickListener {
	final ActivitySystem activity;

	LoadAppsTask(ActivitySystem activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.loadInstalledApps();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.listView.setAdapter(new ArrayAdapter<AppItem>(activity, R.layout.mk_it_app, ActivitySystem.softList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are filled again instead of being inflated anew.
				View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.mk_it_app, parent, false);
				AppItem item = getItem(position);
				((ImageView) row.findViewById(R.id.mk_it_icon)).setImageDrawable(item.icon);
				((TextView) row.findViewById(R.id.mk_it_name)).setText(item.label);
				((TextView) row.findViewById(R.id.mk_it_desc)).setText(item.version);
				return row;
			}
		});
		activity.listView.setOnItemClickListener(this);
		activity.listView.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.mk_load).setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same static softList the adapter shows, so the tapped row and
		// the removed package match.
		ApkInstaller.uninstall(activity, ActivitySystem.softList.get(position).packageName);
	}
}
