package com.brarara.makeup.gallery3d.makeup.process;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.task.LevelTask;
import com.brarara.makeup.gallery3d.makeup.task.MakeUpCallback;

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
		int[] star = configValues(activity, path);
		if (star == null) {
			return levels != null ? levels : activity.getDefaultLevels();
		}
		return star;
	}
}
