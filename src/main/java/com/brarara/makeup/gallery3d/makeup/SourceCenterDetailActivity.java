/*
 * Shows the resources under one category key as a grid with download state. onCreate builds the
 * downloader, queues message 8 on its handler and loads the item list on a thread pool. Each
 * cell's preview is served from an LRU cache filled from files on disk. A download call marks the
 * item as downloading before handing it and its view holder to the downloader.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.GridView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog;
import com.brarara.makeup.util.ThreadPool;

import java.io.File;
import java.util.List;

public class SourceCenterDetailActivity extends Activity {
	SourceDownloader loader;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	GridView gridView;
	SourceGridAdapter adapter;
	/**
	 * Stays null until loadItems succeeds; a failed query leaves the old value in place.
	 */
	List<SourceItem> items;

	private LoadingDialog loadingDialog;
	private String sourceKey;

	void startDownload(int position, View view) {
		SourceItem item = items.get(position);
		// Items already downloading or finished are ignored, so repeated taps never start a second
		// download.
		if (item.getState() == DownloadState.downloading
				|| item.getState() == DownloadState.finished) {
			return;
		}

		// Marks the result OK as soon as any download starts, so the calling screen can tell
		// something was fetched.
		setResult(Activity.RESULT_OK);

		// startDownload
		item.setState(DownloadState.downloading);
		// The tapped view's tag must be its SourceViewHolder, which the downloader receives for
		// progress updates.
		loader.download(item, (SourceViewHolder) view.getTag());
	}

	void bindItem(SourceViewHolder holder, SourceItem item) {
		// Cache hits skip disk. On a miss the bitmap is loaded from the item's path only if that
		// file exists, and then cached under the item's key.
		Bitmap temp = bitmapCache.get(item.getKey());
		boolean isNeedCache = false;
		if (temp == null) {
			File file = new File(item.getPath());
			if (file.exists()) {
				temp = BitmapUtils.loadBitmap(this, item.getPath());
				isNeedCache = true;
			}
		}
		if (temp != null) {
			if (isNeedCache) {
				bitmapCache.put(item.getKey(), temp);
			}
			holder.preview.setImageBitmap(temp);
		}

		// Finished items show the downloaded icon with no progress; downloading items show
		// progress sized to the progress view's current size; any other state shows the download
		// icon with progress hidden.
		if (item.getState() == DownloadState.finished) {
			holder.downloadIcon.setImageResource(R.drawable.makeup_source_downloaded);
			holder.progressView.setVisibility(View.GONE);
		} else if (item.getState() == DownloadState.downloading) {
			holder.downloadIcon.setImageResource(R.drawable.makeup_source_download);
			holder.progressView.setProgress(item.getProgress(),
					holder.progressView.getWidth(),
					holder.progressView.getHeight());
		} else {
			holder.downloadIcon.setImageResource(R.drawable.makeup_source_download);
			holder.progressView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.mk_source_center_detail_gridview);
		findViewById(R.id.source_center_detail_back_btn).setOnClickListener(
				new DetailBackClickListener(this));
	}

	final void loadItems() {
		try {
			// Runs on a pool thread via SourceListLoadTask; exceptions are printed and the list is
			// left unchanged.
			items = loader.querySources(sourceKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoading() {
		showLoading("");
	}

	public void showLoading(String lable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, lable, true);
		}
		loadingDialog.setLabel(lable);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public final Handler handler = new SourceDetailHandler(this);

	private LruCache<String, Bitmap> bitmapCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_source_center_detail);

		// The loader must exist before the list task below starts, since loadItems queries it.
		loader = new SourceDownloader(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(networkReceiver, mFilter);
		sourceKey = getIntent().getStringExtra("key");
		initViews();
		handler.sendEmptyMessage(8);
		ThreadPool.execute(new SourceListLoadTask(this));
		// 10 * 1024 * 1024 = 10485760 is the size limit handed to the cache.
		bitmapCache = new SourceBitmapCache(this, 10 * 1024 * 1024);
	}

	/**
	 * Receives network connectivity changes.
	 * */
	private BroadcastReceiver networkReceiver = new SourceDetailNetworkReceiver(this);

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {

		}
		if (bitmapCache != null) {
			// Evicts every cached bitmap and drops the cache when the activity is destroyed.
			bitmapCache.evictAll();
			bitmapCache = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.pauseAnalytics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.resumeAnalytics(this);
	}

}
