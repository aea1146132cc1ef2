/*
 * Sets up the shared PluginManager, registers this screen as its listener and starts the first
 * PluginLoadTask. The view list and both maps are emptied before each new task. pluginHolders and
 * plugins share keys, and the clicked icon's tag is used as a plugins key.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brarara.boyaacamera.R;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.pluginFramework.PluginInfo;
import com.brarara.makeup.pluginFramework.PluginListener;
import com.brarara.makeup.pluginFramework.PluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the plugins of the plugin list as PluginLoadTask builds them: each one's icon, title and
 * "new" badge, built again when the list or a plugin changes. Tapping a plugin opens it when it is
 * installed and up to date, and otherwise downloads and installs it, its progress showing.
 */
public class MakeupRecommendActivity extends Activity implements View.OnClickListener, PluginListener {
	static boolean DEBUG = false;
	static String TAG = "MakeupRecommendActivity";
	/**
	 * The icon size in pixels for 64 dp, for example 128 at density 2.
	 */
	int iconSize;
	List<View> pluginViews = new ArrayList<View>();
	Map<String, PluginViewHolder> pluginHolders = new HashMap<String, PluginViewHolder>();
	Map<String, PluginInfo> plugins = new HashMap<String, PluginInfo>();
	private ViewGroup container;
	private PluginLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.makeup_recommend_activity);
		container = (ViewGroup) findViewById(R.id.makeup_recommend_container);
		iconSize = AppUtil.dpToPx(this, 64);
		PluginManager.getInstance().init(getApplicationContext());
		PluginManager.getInstance().start(getApplicationContext());
		// The listener is set before the first load, so later store and download events reach this
		// screen; onDestroy clears it again.
		PluginManager.getInstance().setListener(this);
		onIconStoreChanged();
	}

	@Override
	protected void onDestroy() {
		PluginManager.getInstance().setListener(null);
		super.onDestroy();
	}

	@Override
	public void onIconStoreChanged() {
		// A change that arrives while a load is still running starts no new task and is dropped.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			pluginViews.clear();
			pluginHolders.clear();
			plugins.clear();
			loadTask = new PluginLoadTask(this);
			loadTask.execute();
		}
	}

	@Override
	public void onIconStartDownload(String name) {
		showProgress(name, View.VISIBLE);
	}

	@Override
	public void onIconInstalling(String name) {
		showProgress(name, View.GONE);
	}

	private void showProgress(String name, int visibility) {
		// Plugins are matched by name, so every entry with that name is updated; each key in
		// plugins needs a holder in pluginHolders.
		for (Map.Entry<String, PluginInfo> entry : plugins.entrySet()) {
			if (entry.getValue().getName().equals(name)) {
				pluginHolders.get(entry.getKey()).progressLayout.setVisibility(visibility);
			}
		}
	}

	void refreshPluginViews() {
		// Removing all views first detaches them, since a view that is still in the container
		// cannot be added again.
		container.removeAllViews();
		for (View view : pluginViews) {
			view.findViewById(R.id.box_plugin_icon).setOnClickListener(this);
			container.addView(view);
		}
	}

	@Override
	public void onClick(View view) {
		// The icon's tag is the plugins key; an unknown tag passes null to open.
		PluginManager.getInstance().open(this, plugins.get(view.getTag()));
	}
}
