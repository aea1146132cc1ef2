package com.brarara.makeup.gallery3d.makeup.adjust;

import android.content.Context;
import android.view.animation.TranslateAnimation;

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

	/** A stored strength as a seek bar percent: strengths are kept on the bar's 0-100 scale. */
	public static int toProgress(Context context, int index, int value) {
		return Math.max(0, Math.min(100, value));
	}
}
