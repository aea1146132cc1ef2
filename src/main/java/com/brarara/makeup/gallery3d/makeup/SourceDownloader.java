package com.brarara.makeup.gallery3d.makeup;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ThreadPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
		JSONArray array = new JSONArray(new String(fetch(server + key, null, null), "UTF-8"));
		List<SourceItem> items = new ArrayList<SourceItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject source = array.getJSONObject(i);
			File preview = new File(previewDir, source.getString("name") + ".png");
			if (!preview.exists()) {
				preview.getParentFile().mkdirs();
				Files.write(preview.toPath(), fetch(source.getString("preview"), null, null));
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
				try {
					byte[] zip = fetch(item.url, item, bind);
					addConfig(item.config);
					FileUtils.unzip(new ByteArrayInputStream(zip), new File(MakeUpActivity.baseDir));
					item.setState(DownloadState.finished);
				} catch (Exception e) {
					e.printStackTrace();
					item.setState(DownloadState.none);
				}
				activity.runOnUiThread(bind);
			}
		});
	}

	/** The body at url; with an item, its progress follows the bytes read and bind shows it. */
	private byte[] fetch(String url, SourceItem item, Runnable bind) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				if (item != null && length > 0 && out.size() * 100 / length != item.getProgress()) {
					item.setProgress(out.size() * 100 / length);
					activity.runOnUiThread(bind);
				}
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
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
