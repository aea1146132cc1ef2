package com.brarara.makeup.pluginFramework;

import android.view.View;
import android.widget.TextView;

import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;

/**
 * The views of one plugin on the plugin home: its icon, which shows its state, its title and its
 * download progress.
 */
public class PluginHolder {
	public MyPluginCircleView stateView;
	public TextView titleText;
	public View progressLayout;

	/** Back to no download going: the progress is hidden. */
	public void reset() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}
}
