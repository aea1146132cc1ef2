package com.brarara.makeup.gallery3d.makeup;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.util.HttpHelper;
import com.brarara.makeup.util.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the material server (setting source_server) for the materials of a key and downloads one
 * into the editor's material folder: its files into MakeUpActivity.baseDir, where the editor's
 * lists read them, and its config entries into makeupDir/config.txt.
 */
class SourceDownloader {
	/** The previews are kept beside the shop's images. */
	private static final String previewDir = MakeUpActivity.basePath + File.separator + ".source";

	private final SourceCenterDetailActivity activity;
	private final String server;

	SourceDownloader(SourceCenterDetailActivity activity) {
		this.activity = activity;
		this.server = activity.getString(R.string.source_server);
	}

	/**
	 * The server's list for key, {name, preview, zip, file, config}; a preview is fetched once, and
	 * a material whose file is already in the material folder is finished.
	 */
	List<SourceItem> querySources(String key) throws IOException, JSONException {
		JSONArray array = new JSONArray(HttpHelper.get(server + key));
		List<SourceItem> items = new ArrayList<SourceItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject source = array.getJSONObject(i);
			File preview = new File(previewDir, source.getString("name") + ".png");
			if (!preview.exists() && !NetworkUtils.downloadFile(source.getString("preview"), preview.getPath())) {
				throw new IOException(source.getString("preview"));
			}
			SourceItem item = new SourceItem(source.getString("name"), preview.getPath(),
					source.getString("zip"), source.optJSONObject("config"));
			if (new File(MakeUpActivity.baseDir, source.getString("file")).exists()) {
				item.setState(DownloadState.finished);
			}
			items.add(item);
		}
		return items;
	}

	/** Downloads the item on the thread pool; holder shows its progress and end. */
	void download(final SourceItem item, final SourceViewHolder holder) {
		final Runnable bind = new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.bindItem(holder, item);
				}
			}
		};
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				File zip = new File(previewDir, item.getKey() + ".zip");
				try {
					if (!NetworkUtils.downloadFile(item.url, zip.getPath(), new NetworkUtils.ProgressListener() {
						@Override
						public void onProgress(int percent) {
							item.setProgress(percent);
							activity.runOnUiThread(bind);
						}
					})) {
						throw new IOException(item.url);
					}
					addConfig(item.config);
					FileUtils.unzip(new FileInputStream(zip), new File(MakeUpActivity.baseDir));
					item.setState(DownloadState.finished);
				} catch (Exception e) {
					e.printStackTrace();
					item.setState(DownloadState.none);
				}
				zip.delete();
				activity.runOnUiThread(bind);
			}
		});
	}

	/** Puts the material's entries into the editor's adjust config, makeupDir/config.txt. */
	private static synchronized void addConfig(JSONObject entries) throws IOException, JSONException {
		if (entries == null) {
			return;
		}
		File file = new File(MakeUpActivity.makeupDir, "config.txt");
		JSONObject config = new JSONObject(FileUtils.readText(file.getPath()));
		for (Iterator<String> keys = entries.keys(); keys.hasNext();) {
			String key = keys.next();
			config.put(key, entries.get(key));
		}
		Files.write(file.toPath(), config.toString().getBytes("UTF-8"));
	}
}
