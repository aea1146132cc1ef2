package com.lanveria.boyaaad.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanveria.boyaaad.adapter.AdListAdapter;
import com.lanveria.boyaaad.bean.AdItem;

import java.util.List;

/**
 * The ad grid of the ad dialog: the list ads in three columns (AdListAdapter). A tap on an ad
 * opens it as a tap on the ad view's image does (download or link, click report) and closes the
 * dialog.
 */
public class AdGridView extends GridView implements AdapterView.OnItemClickListener {

	private AdListAdapter adapter;
	private Dialog dialog;

	public AdGridView(Context context) {
		super(context);
		setNumColumns(3);
		setBackgroundColor(Color.WHITE);
		setOnItemClickListener(this);
	}

	public void setItems(List<AdItem> items) {
		adapter = new AdListAdapter(getContext(), items);
		setAdapter(adapter);
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AdView adView = new AdView(getContext(), 1);
		adView.setAdData(adapter.getAdItem(position));
		new AdClickListener(adView).onClick(view);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
