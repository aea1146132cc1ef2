/*
 * Unpacks the bundled makeup.zip asset in the background when the unpacked resources are missing,
 * or when they were recorded under another app version name or DEBUG_VERSION. After unpacking, it
 * stores both values in the load_resource_record preferences. shouldLoadResources applies the same
 * test without doing any work. Before each unpack, the resource path and the data, resource and
 * cache directories are deleted. onPostExecute then reports the success flag back to the context
 * that started the task.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.ResourcePaths;
import com.brarara.makeup.pluginFramework.PluginMainActivity;

import java.io.File;
import java.io.IOException;

public class WelcomeLoadTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = WelcomeLoadTask.class
            .getSimpleName();
    /**
     * Stored and compared alongside the version name, so changing it forces a fresh unpack even
     * when the app version is unchanged.
     */
    public static int DEBUG_VERSION = 2015;
    public static int RESOURCE_VERSION = 2;
    public static String RECORD_PREFS_NAME = "load_resource_record";
    private Context context;
    /**
     * Set only after loadAssetsResource returns without throwing, so it stays false on any
     * failure.
     */
    private boolean loaded;

    public WelcomeLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Returns false only when the path exists and both recorded values match. For example, a
     * recorded debug version of 0 (missing) differs from 2015 and gives true. Any exception also
     * leaves the result true.
     */
    public static boolean shouldLoadResources(Context context) {
        boolean needLoad = true;
        try {
            File file = new File(MakeUpActivity.MAKEUP_RESOURCE_PATH);
            if (file.exists()) {
                SharedPreferences record = context.getSharedPreferences(
                        RECORD_PREFS_NAME, Context.MODE_PRIVATE);
                if (getVersionName(context).equals(
                        record.getString("currentVersionName", null))
                        && DEBUG_VERSION == record.getInt(
                        "current_debug_version", 0)) {
                    needLoad = false;
                }
            }
        } catch (Exception e) {
        }
        return needLoad;
    }

    /**
     * Reads this app's own version name from the package manager.
     */
    public static String getVersionName(Context context)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionName;
    }

    /**
     * Deletes the resource path and all three resource directories, so the unpack starts from
     * empty.
     */
    private void clearOldResources() {
        FileUtils.deleteFile(new File(
                MakeUpActivity.MAKEUP_RESOURCE_PATH));
        FileUtils.deleteFile(new File(ResourcePaths.DATA_DIR));
        FileUtils.deleteFile(new File(ResourcePaths.RESOURCE_DIR));
        FileUtils.deleteFile(new File(ResourcePaths.CACHE_DIR));
    }

    /**
     * Exceptions are logged, and finishLoading still runs afterwards, reporting the load as failed.
     */
    protected Void loadInBackground(Void... params) {
        try {
            Log.e(TAG, "loadAssetsResource begin");
            loadAssetsResource();
            loaded = true;
            Log.e(TAG, "loadAssetsResource end");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Both branches do the same clear, unzip and record steps. The first runs when the resource
     * path is missing, the second when the record is stale. The record is written only after
     * unzipAssets returns, so an unzip that throws leaves the old record in place.
     */
    public void loadAssetsResource()
            throws PackageManager.NameNotFoundException, IOException {
        SharedPreferences record = context.getSharedPreferences(RECORD_PREFS_NAME,
                Context.MODE_PRIVATE);
        File file = new File(MakeUpActivity.MAKEUP_RESOURCE_PATH);
        if (!file.exists()) {
            clearOldResources();
            FileUtils.unzipAssets(context, "makeup.zip");
            SharedPreferences.Editor editor = record.edit();
            editor.putString("currentVersionName",
                    getVersionName(context));
            editor.putInt("current_debug_version", DEBUG_VERSION);
            editor.commit();
        } else {
            String versionName = record.getString("currentVersionName", null);
            // A missing stored name is null, which never equals the current name, so a reload
            // follows.
            if (!getVersionName(context).equals(versionName)
                    || DEBUG_VERSION != record.getInt("current_debug_version",
                    0)) {
                clearOldResources();
                FileUtils.unzipAssets(context, "makeup.zip");
                SharedPreferences.Editor editor = record.edit();
                editor.putString("currentVersionName",
                        getVersionName(context));
                editor.putInt("current_debug_version", DEBUG_VERSION);
                editor.commit();
            }
        }
    }

    /**
     * Notifies the context according to its type, with whether the load succeeded; for a Service
     * this calls onDestroy directly. Other context types are not notified.
     */
    protected void finishLoading(Void result) {
        // A null context, or a context of any type not listed below, gets no callback.
        if (context != null) {
            if (context instanceof Service) {
                ((Service) context).onDestroy();
            } else if (context instanceof MakeupMainActivity) {
                ((MakeupMainActivity) context).setResourceLoaded(loaded);
            } else if (context instanceof PluginMainActivity) {
                ((PluginMainActivity) context).setResourceLoaded(loaded);
            } else if (context instanceof BeautySnapMainActivity) {
                ((BeautySnapMainActivity) context).setResourceLoaded(loaded);
            }
        }
        if (!isCancelled()) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoading(result);
    }
}
