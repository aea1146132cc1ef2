/*
 * Loads plugins on a background thread and builds one item view per usable plugin. It re-parses
 * plugins into the database only when PluginUtils.shouldParsePlugins says so, then always reads
 * them back from the database and filters them. Each plugin whose icon loads gets an inflated
 * item, a PluginViewHolder, and entries in the activity's pluginViews, pluginHolders and plugins,
 * the last two keyed by plugin path. onPostExecute then runs on the UI thread and calls
 * refreshPluginViews.
 */
package com.brarara.makeup.beautymakeup;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.pluginFramework.PluginInfo;
import com.brarara.makeup.pluginFramework.PluginManager;
import com.brarara.makeup.pluginFramework.PluginParser;
import com.brarara.makeup.pluginFramework.PluginUtils;
import com.brarara.makeup.pluginFramework.common.LogUtil;
import com.brarara.makeup.pluginFramework.common.PluginDatabase;
import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;

import java.util.List;

class PluginLoadTask extends AsyncTask<Integer, Void, Boolean> {

    final MakeupRecommendActivity activity;

    PluginLoadTask(MakeupRecommendActivity activity) {
        this.activity = activity;
    }

    // 2 marks the plugin as new, 1 as unchanged
    private int getPluginStatus(PluginInfo pluginBean) {
        // An installed plugin counts as new when its version code exceeds its old one. For
        // example, codes 5 over 4 give 2, while equal codes give 1.
        boolean down = pluginBean.isInstalled() && (pluginBean.getVersionCode() > pluginBean.getOldVersionCode());
        // A plugin that is neither installed nor built in also counts as new.
        boolean init = (!pluginBean.isInstalled() && !pluginBean.isBuiltIn());
        return (down || init) ? 2 : 1;
    }

    /**
     * Always returns true. If the query throws, plugins stays as the parsed list, or null when no
     * parse ran. If the filter throws, it stays as the unfiltered query result.
     */
    protected Boolean loadPlugins(Integer... params) {
        // Start time, used only for the debug timing logs.
        long time = System.currentTimeMillis();
        if (MakeupRecommendActivity.DEBUG) {
            LogUtil.log(MakeupRecommendActivity.TAG,
                    "LoadPluginsAsyncTask begin=" + time);
        }
        PluginDatabase db = new PluginDatabase(activity.getApplicationContext());
        PluginParser parser = new PluginParser();
        List<PluginInfo> plugins = null;
        if (PluginUtils.shouldParsePlugins(activity.getApplicationContext())) {
            plugins = parser.parsePlugins(activity.getApplicationContext());
            if (MakeupRecommendActivity.DEBUG) {
                LogUtil.log(MakeupRecommendActivity.TAG,
                        "LoadPluginsAsyncTask parse="
                                + (System.currentTimeMillis() - time));
            }
            // The freshly parsed list is stored so the query below returns it.
            db.savePlugins(plugins);
        }
        try {
            plugins = db.queryPlugins();
            plugins = parser.filterPlugins(activity.getApplicationContext(),
                    plugins);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed in finally, so a failed query or filter still releases it.
            db.close();
        }
        if (MakeupRecommendActivity.DEBUG) {
            LogUtil.log(MakeupRecommendActivity.TAG,
                    "LoadPluginsAsyncTask query time="
                            + (System.currentTimeMillis() - time));
        }
        if (plugins != null) {
            for (int i = 0; i < plugins.size(); i++) {
                final PluginInfo plugin = plugins
                        .get(i);
                String path = plugin.getPath();
                final View pluginItem = activity.getLayoutInflater().inflate(
                        R.layout.makeup_plugin_box_item, null);
                // The id is R.id.plugin_item offset by the list index, so index 3 gives
                // plugin_item + 3. A skipped plugin still uses up its index.
                pluginItem.setId(R.id.plugin_item + i);
                final MyPluginCircleView imageView = (MyPluginCircleView) pluginItem
                        .findViewById(R.id.box_plugin_icon);
                // The path is the tag on the item and its icon and the key in both maps. A second
                // plugin with the same path replaces the map entries, but both views stay in
                // pluginViews.
                pluginItem.setTag(path);
                imageView.setTag(path);
                imageView.setShowCircle(true);
                // Both the normal and selected icons are loaded at activity.iconSize, with
                // isBuiltIn passed to loadBitmap.
                Bitmap bitmap = PluginUtils.loadBitmap(
                        activity.getApplicationContext(),
                        null,
                        plugin.getIconPath(activity.iconSize),
                        activity.iconSize,
                        plugin.isBuiltIn());
                imageView.setIcon(bitmap);
                bitmap = PluginUtils.loadBitmap(
                        activity.getApplicationContext(),
                        null,
                        plugin.getSelectedIconPath(activity.iconSize),
                        activity.iconSize,
                        plugin.isBuiltIn());
                imageView.setSelectedIcon(bitmap);
                // A plugin whose normal icon failed to load is left out of all three collections.
                // Only a plugin that is not built in is then handed to PluginManager for download.
                if (imageView.getIcon() == null) {
                    if (!plugin.isBuiltIn()) {
                        PluginManager.getInstance().downloadPlugin(plugin);
                    }
                    continue;
                }
                LogUtil.log(MakeupRecommendActivity.TAG,
                        "getPluginStatus=" + getPluginStatus(plugin));
                if (MakeupRecommendActivity.DEBUG) {
                    LogUtil.log(MakeupRecommendActivity.TAG, "["
                            + plugin.getName()
                            + "] versioncode=" + plugin.getVersionCode()
                            + " oldversioncode=" + plugin.getOldVersionCode());
                }
                PluginViewHolder vh = new PluginViewHolder(
                        activity);
                vh.iconView = imageView;
                vh.newIcon = (ImageView) pluginItem
                        .findViewById(R.id.box_plugin_icon_new);
                // The new badge follows getPluginStatus, which is 2 for an upgraded or
                // not-yet-installed plugin.
                vh.setNew(getPluginStatus(plugin) == 2);
                vh.titleView = (TextView) pluginItem
                        .findViewById(R.id.box_plugin_title);
                vh.titleView.setText(plugin.getName());
                vh.progressLayout = (View) pluginItem
                        .findViewById(R.id.box_plugin_progress_ly);
                activity.pluginViews.add(pluginItem);
                activity.pluginHolders.put(path,
                        vh);
                activity.plugins.put(path,
                        plugin);
            }
        }
        if (MakeupRecommendActivity.DEBUG) {
            LogUtil.log(MakeupRecommendActivity.TAG,
                    "LoadPluginsAsyncTask consume time="
                            + (System.currentTimeMillis() - time));
        }
        return true;
    }

    /**
     * The refresh runs whatever the result is; the Boolean is only passed on to the base method.
     */
    protected void onPluginsLoaded(Boolean result) {
        activity.refreshPluginViews();
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadPlugins(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPluginsLoaded(result);
    }
}
