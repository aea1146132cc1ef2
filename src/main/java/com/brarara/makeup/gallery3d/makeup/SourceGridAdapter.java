/*
 * Feeds the detail screen's grid from the activity's items list, which it reads again on every
 * call, so that list must be set before the adapter is attached. Each new item view gets a holder
 * kept in its tag, and the activity binds it. A tap is passed on to the activity as a download of
 * that position.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarara.boyaacamera.R;

/**
 * The detail grid: one item a material, a tap starts its download.
 */
class SourceGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final SourceCenterDetailActivity activity;

	SourceGridAdapter(SourceCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder is built only for a new view. A recycled view keeps the holder already in
			// its tag.
			convertView = View.inflate(activity, R.layout.makeup_source_grid_item, null);
			SourceViewHolder holder = new SourceViewHolder();
			holder.preview = (ImageView) convertView.findViewById(R.id.source_item_preview);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.source_item_icon);
			holder.progressView = (SourceProgressView) convertView.findViewById(R.id.source_item_progress);
			convertView.setTag(holder);
		}
		// Binding happens on every call, because a recycled view may have shown a different item
		// before.
		activity.bindItem((SourceViewHolder) convertView.getTag(), activity.items.get(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.items, the same list getView binds from.
		activity.startDownload(position, view);
	}
}
