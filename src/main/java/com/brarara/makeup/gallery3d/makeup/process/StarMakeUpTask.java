package com.brarara.makeup.gallery3d.makeup.process;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.task.LevelTask;
import com.brarara.makeup.gallery3d.makeup.task.MakeUpCallback;

import java.io.File;

import org.json.JSONArray;

/**
 * Renders a star look, named by the last part of its path (for example ".../Star7"): its whole
 * level array is in the adjust config under that name. Without one the given levels render.
 */
public class StarMakeUpTask extends LevelTask {

	public StarMakeUpTask(MakeUpActivity activity, int[] positions, int[] levels, String path,
			MakeUpCallback callback) {
		super(activity, positions, starLevels(activity, path, levels), callback);
	}

	private static int[] starLevels(MakeUpActivity activity, String path, int[] levels) {
		JSONArray array = activity.getAdjustConfig().optJSONArray(path.substring(path.lastIndexOf(File.separator) + 1));
		if (array == null) {
			return levels != null ? levels : activity.getDefaultLevels();
		}
		int[] star = new int[array.length()];
		for (int i = 0; i < star.length; i++) {
			star[i] = array.optInt(i);
		}
		return star;
	}
}
