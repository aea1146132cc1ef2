package com.brarara.makeup.gallery3d.makeup.adjust2;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

/**
 * The edit state of the panels: the levels of the module shown (under the names params, adjusts
 * and colour params) and the whitening and foundation strengths. The edit sessions of the point
 * panels (chest, spot) need nothing kept apart: each point goes straight into the levels.
 */
public class SpotMaskStore {
	private static MakeUpActivity activity;
	public int skinLevel;
	public int skinParam;
	public int foundationLevel;

	SpotMaskStore(MakeUpActivity activity) {
		SpotMaskStore.activity = activity;
	}

	public static int[] getParams() {
		return activity.getCurrentModule().getLevels();
	}

	public static void setParams(int[] params) {
		activity.getCurrentModule().setLevels(params);
	}

	public int[] getAdjusts() {
		return getParams();
	}

	public void setAdjusts(int[] adjusts) {
		setParams(adjusts);
	}

	public int[] getColorParams() {
		return getParams();
	}

	public static void beginEdit() {
	}

	public static void endEdit() {
	}

	public static void release() {
	}

	public void startEdit() {
	}

	public void finishEdit() {
	}
}
