/*
 * Keeps the rows fetched so far and asks the loader for the next page on a pool thread, then hands
 * the result to the main thread through a handler, where rows are appended and the footer is
 * swapped. The loading flag keeps a scroll from starting a second fetch while one runs. hasMore
 * compares the row count with the loader's total, which each successful loadPage sets. At most one
 * of the loading and reloading footers is attached at a time, and none once every row has come.
 */
package com.lanvetro.market.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brarara.makeup.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list that come page by page from its loader: the next page is fetched when the list is
 * scrolled to its end. The loading layout shows at the end while a page is fetched, the reloading
 * layout when it failed; a tap on that fetches it again.
 */
public abstract class AsyncListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener, View.OnClickListener {
	private final ListView listView;
	private final ImageLoader loader;
	private final View loadingView;
	private final View reloadingView;
	private final ArrayList<Object> items = new ArrayList<Object>();
	/**
	 * Bound to the main looper, so onPage and its view changes run on the UI thread whatever
	 * thread the fetch ended on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean loading;

	public AsyncListAdapter(ListView listView, Context context, int loadingLayout, int reloadingLayout, ImageLoader loader) {
		this.listView = listView;
		this.loader = loader;
		loadingView = LayoutInflater.from(context).inflate(loadingLayout, listView, false);
		reloadingView = LayoutInflater.from(context).inflate(reloadingLayout, listView, false);
		reloadingView.setOnClickListener(this);
		// The loading footer goes on before any rows exist, and the first page is requested at
		// once. A false isSelectable keeps the footer from being clicked as a row.
		listView.addFooterView(loadingView, null, false);
		loadPage();
	}

	public ListView getListKey() {
		return listView;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean hasMore() {
		return items.size() < loader.total;
	}

	private void loadPage() {
		loading = true;
		// The page number comes from the rows already held: with PAGE_SIZE 10 and 20 rows, page 2
		// is requested next.
		final int page = items.size() / ImageLoader.PAGE_SIZE;
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				List<Object> rows = null;
				try {
					rows = loader.loadPage(page);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final List<Object> result = rows;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPage(result);
					}
				});
			}
		});
	}

	private void onPage(List<Object> rows) {
		// Cleared first so the next scroll may fetch again, whether this page failed or not.
		loading = false;
		listView.removeFooterView(loadingView);
		if (rows == null) {
			listView.addFooterView(reloadingView, null, false);
			return;
		}
		items.addAll(rows);
		// The loader's total was set by the fetch that just finished. Once every row is held, no
		// footer is put back.
		if (hasMore()) {
			listView.addFooterView(loadingView, null, false);
		}
		listView.setVisibility(View.VISIBLE);
		notifyDataSetChanged();
		// The loader hears the total only after a page that came, never after a failure.
		loader.onLoaded(loader.total);
	}

	/** The reloading row was tapped. */
	@Override
	public void onClick(View v) {
		listView.removeFooterView(reloadingView);
		listView.addFooterView(loadingView, null, false);
		loadPage();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the footer too: with 10 rows plus the loading footer it is 11, and
		// positions 5 to 10 on screen give 5 + 6 = 11, which starts the next page.
		if (!loading && hasMore() && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
