package com.brarara.makeup.gallery3d.makeup.task;

import android.view.View;

/**
 * Told which item of a list the levels have applied, null when none.
 */
public interface ItemCallback {
	public default void onItemSelected(View view) {
		onRestore(view);
	}

	public default void onRestore(View view) {
	}
}
