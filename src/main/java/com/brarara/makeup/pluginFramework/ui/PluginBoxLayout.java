package com.brarara.makeup.pluginFramework.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;

/**
 * One page of the plugin box: up to four items, two a row. Its state is 0 while it has room and 1
 * when it is full; the listener hears each change, and the items that don't fit go to the next page.
 */
public class PluginBoxLayout extends GridLayout {
	public static final int CAPACITY = 4;
	private OnBoxStateListener listener;
	private int state;

	public PluginBoxLayout(Context context) {
		super(context);
		setColumnCount(2);
		setForegroundGravity(Gravity.CENTER);
	}

	public void setOnStateListener(OnBoxStateListener listener) {
		this.listener = listener;
	}

	public PluginBoxLayout createNextPage() {
		PluginBoxLayout page = new PluginBoxLayout(getContext());
		page.setOnStateListener(listener);
		return page;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		updateState();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		updateState();
	}

	private void updateState() {
		int newState = getChildCount() >= CAPACITY ? 1 : 0;
		if (newState != state) {
			int oldState = state;
			state = newState;
			if (listener != null) {
				listener.onStateChanged(oldState, newState);
			}
		}
	}
}
