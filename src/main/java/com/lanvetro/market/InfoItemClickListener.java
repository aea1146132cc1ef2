/*
 * A tapped row of an app list opens ActivitySoftwareInfo for that app, with the row's id as the
 * softId extra.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvetro.market.model.SoftwareItem;

/**
 * A tapped app row opens the app's detail screen.
 */
class InfoItemClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;

	InfoItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row must hold a SoftwareItem, or this cast throws.
		SoftwareItem item = (SoftwareItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ActivitySoftwareInfo.class);
		intent.putExtra("softId", item.id);
		activity.startActivity(intent);
	}
}
