/*
 * A tapped row opens a screen for that row's item, passing its id as typeId and its name as name.
 * With only the activity given, that screen is ActivityTypeInfoList.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvetro.market.model.SoftwareItem;

/**
 * A tapped category row opens the list of its apps.
 */
class SoftItemClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;
	private final Class<?> target;

	SoftItemClickListener(Activity activity) {
		this(activity, ActivityTypeInfoList.class);
	}

	/**
	 * Lets another screen class receive the same two extras.
	 */
	SoftItemClickListener(Activity activity, Class<?> target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row must hold a SoftwareItem, or this cast throws.
		SoftwareItem item = (SoftwareItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, target);
		intent.putExtra("typeId", item.id);
		intent.putExtra("name", item.name);
		activity.startActivity(intent);
	}
}
