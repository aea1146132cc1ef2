/*
 * isPending reads the stored list from PluginDatabase, marks installed versions through
 * PluginParser.filterPlugins and keeps the first plugin with an update, which show names and
 * onClick hands to PluginManager.
 */
package com.brarara.makeup.pluginFramework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.pluginFramework.PluginInfo;
import com.brarara.makeup.pluginFramework.PluginManager;
import com.brarara.makeup.pluginFramework.PluginParser;
import com.brarara.makeup.pluginFramework.common.PluginDatabase;

/**
 * The home screens' prompt for a plugin update: pending when an installed plugin of the stored
 * list has a newer version; "update" downloads and installs it.
 */
public class PluginPrompt implements DialogInterface.OnClickListener {
	private final Activity activity;
	private AlertDialog dialog;
	private PluginInfo update;

	public PluginPrompt(Activity activity) {
		this.activity = activity;
	}

	public boolean isPending() {
		PluginDatabase db = new PluginDatabase(activity);
		// A list that can't be read, or has no rows, counts as nothing pending; the database is
		// closed either way.
		try {
			for (PluginInfo plugin : new PluginParser().filterPlugins(activity, db.queryPlugins())) {
				if (plugin.hasUpdate()) {
					update = plugin;
					return true;
				}
			}
		} catch (Exception e) {
		} finally {
			db.close();
		}
		return false;
	}

	/**
	 * Reads update, so it needs an earlier isPending that returned true.
	 */
	public void show() {
		dialog = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.plugin_update_message, update.getName()))
				.setPositiveButton(R.string.plugin_update, this)
				.setNegativeButton(R.string.plugin_update_later, null)
				.show();
	}

	public boolean hasUpdate() {
		return isPending();
	}

	public void showUpdateDialog() {
		show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// init and start come first so the service runs; until it binds, the manager holds the
		// plugin and passes it on once connected.
		PluginManager.getInstance().init(activity);
		PluginManager.getInstance().start(activity);
		PluginManager.getInstance().downloadPlugin(update);
	}
}
