package com.lanvetro.market.widget;

import android.content.Context;

import com.lanvetro.market.SystemHelper;
import com.lanvetro.market.model.SoftwareItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of one list on the market server: operation "list" with the list's name and kind and
 * the page wanted; the answer holds the page's rows ("items") and the list's length ("total").
 */
public class ImageLoader {
	public static final int PAGE_SIZE = 10;
	protected final Context context;
	private final HashMap<String, Object> params;
	int total;

	public ImageLoader(Context context, String list, Object kind) {
		this.context = context;
		params = SystemHelper.params("list", list, "kind", kind, "size", PAGE_SIZE);
	}

	/** Fetches a page, off the main thread. */
	public List<Object> loadPage(int page) throws Exception {
		params.put("page", page);
		JSONObject answer = SystemHelper.request(context, "list", params);
		JSONArray rows = answer.getJSONArray("items");
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < rows.length(); i++) {
			items.add(parse(rows.getJSONObject(i)));
		}
		total = answer.getInt("total");
		return items;
	}

	protected Object parse(JSONObject row) {
		return new SoftwareItem(row);
	}

	/** Told on the main thread when a page has come. */
	protected void onLoaded(int total) {
	}
}
