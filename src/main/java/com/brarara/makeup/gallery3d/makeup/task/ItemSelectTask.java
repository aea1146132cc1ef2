package com.brarara.makeup.gallery3d.makeup.task;

import android.os.AsyncTask;
import android.view.View;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

/**
 * Finds the item of a list that the levels have applied: execute takes the item name prefix (for
 * example "Lips"); an item matches when its config values equal the values of its type in the
 * levels, the strength aside. The callback gets the item view, or null.
 */
public class ItemSelectTask extends AsyncTask<String, Void, View> {
	private MakeUpActivity activity;
	private List<View> items;
	private int[] levels;
	private ItemCallback callback;

	public ItemSelectTask(MakeUpActivity activity, List<View> items, int[] levels) {
		this.activity = activity;
		this.items = items;
		this.levels = levels;
	}

	public void setCallback(ItemCallback callback) {
		this.callback = callback;
	}

	@Override
	protected View doInBackground(String... keys) {
		int type = ColorCodec.typeOf(keys[0]);
		if (type < 0 || items == null || ColorCodec.count(type, levels) == 0) {
			return null;
		}
		int offset = ColorCodec.getOffset(type, levels);
		int size = ColorCodec.SIZES[type];
		int strength = type == 0 ? 0 : size - 1;
		for (View item : items) {
			if (!(item.getTag() instanceof String)) {
				continue;
			}
			String path = (String) item.getTag();
			String name = path.substring(path.lastIndexOf(File.separator) + 1);
			JSONArray config = activity.getAdjustConfig().optJSONArray(name);
			if (config == null) {
				config = activity.getColorConfig().optJSONArray(name);
			}
			if (config == null || config.length() != size) {
				continue;
			}
			boolean matching = true;
			for (int i = 0; i < size && matching; i++) {
				matching = i == strength || config.optInt(i) == levels[offset + i];
			}
			if (matching) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(View item) {
		if (callback != null) {
			callback.onItemSelected(item);
		}
	}
}
