package com.brarara.makeup.gallery3d.makeup.task;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;

/**
 * Renders one item, named by the last part of its path (for example ".../Teeth50"), on top of the
 * levels: the item's values come from the adjust config under its name.
 */
public class ColorCodec extends LevelTask {

	public ColorCodec(MakeUpActivity activity, String path, int[] levels, int[] positions, BitmapListener listener,
			boolean permanent) {
		super(activity, positions, itemLevels(activity, path, levels), listener, permanent);
	}

	private static int[] itemLevels(MakeUpActivity activity, String path, int[] levels) {
		String name = path.substring(path.lastIndexOf(File.separator) + 1);
		int[] values = configValues(activity, name);
		int type = com.brarara.makeup.gallery3d.makeup.core.ColorCodec.typeOf(name);
		if (values == null || type < 0) {
			return levels;
		}
		return mergeLevels(type, values, levels);
	}

	public static int[] mergeLevels(int type, int[] values, int[] levels) {
		return com.brarara.makeup.gallery3d.makeup.core.ColorCodec.mergeLevels(type, values, levels);
	}
}
