package com.brarara.makeup.gallery3d.makeup.adjust;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;

/**
 * Static helpers of the editor: the slide animations, the neutral level array and the readers that
 * turn a level array into a seek bar value.
 */
public class AdjustEngine {

	public static TranslateAnimation createTranslateAnimation(int fromXType, float fromX, int toXType, float toX,
			int fromYType, float fromY, int toYType, float toY, long duration) {
		TranslateAnimation animation = new TranslateAnimation(fromXType, fromX, toXType, toX, fromYType, fromY,
				toYType, toY);
		animation.setDuration(duration);
		return animation;
	}

	public static TranslateAnimation translate(int fromXType, float fromX, int toXType, float toX, int fromYType,
			float fromY, int toYType, float toY, long duration) {
		return createTranslateAnimation(fromXType, fromX, toXType, toX, fromYType, fromY, toYType, toY, duration);
	}

	/** A new level array with every type off. */
	public static int[] getDefaultLevels() {
		return new int[ColorCodec.HEADER];
	}

	public static int[] defaultParams() {
		return getDefaultLevels();
	}

	public static int[] defaultAdjusts() {
		return getDefaultLevels();
	}

	/** The stored strength of type in levels, -1 when there is none. */
	public static int readProgress(Context context, int type, int[] levels) {
		return ColorCodec.getStrength(type, levels);
	}

	public static int getValue(Context context, int type, int[] levels) {
		return readProgress(context, type, levels);
	}

	public static int computeProgress(Context context, int type, int[] levels) {
		return readProgress(context, type, levels);
	}

	public static int levelsToProgress(Context context, int type, int[] levels) {
		return readProgress(context, type, levels);
	}

	public static int getProgress(Context context, int type, int[] levels) {
		return readProgress(context, type, levels);
	}

	/**
	 * The bar percent of type in the levels of the editor's module: its value number n, or its
	 * last value where type has fewer (the strength: the last of a list item's values, the first
	 * of foundation's), 0 when type is off.
	 */
	public static int toProgress(Context context, int type, int n) {
		int[] levels = ((MakeUpActivity) context).getCurrentModule().getLevels();
		return ColorCodec.count(type, levels) == 0 ? 0
				: levels[ColorCodec.getOffset(type, levels) + Math.min(n, ColorCodec.SIZES[type]) - 1];
	}
}
