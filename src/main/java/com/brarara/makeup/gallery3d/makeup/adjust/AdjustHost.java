package com.brarara.makeup.gallery3d.makeup.adjust;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.engine.MakeupTouchListener;

/**
 * The editor as a face fragment sees it: its Context, the photo the effects render on and show
 * on, the editor's controls, feature switches and handler, and the engine state of the photo.
 */
public class AdjustHost extends ContextWrapper {
	final MakeUpActivity activity;
	public final Handler handler;
	private final Engine engine;

	AdjustHost(MakeUpActivity activity, MakeupTouchListener fragment) {
		super(activity);
		this.activity = activity;
		handler = activity.uiHandler;
		engine = new Engine(fragment);
	}

	/** The photo's state: a render running, and spot mode, in which taps are the fragment's points. */
	public class Engine {
		private final MakeupTouchListener fragment;
		boolean busy;
		private boolean spotActive;

		Engine(MakeupTouchListener fragment) {
			this.fragment = fragment;
		}

		public boolean isBusy() {
			return busy;
		}

		public boolean isSpotActive() {
			return spotActive;
		}

		public void setSpotActive(boolean active) {
			setOverlay(active);
		}

		/** Spot mode on or off; the spot size is the fragment's, kept with each point. */
		public void setSpot(boolean on, int level) {
			setOverlay(on);
		}

		public void setOverlay(boolean on) {
			spotActive = on;
			if (on) {
				activity.getTouchView().setAdjustListener(fragment);
			} else {
				activity.getTouchView().clearAdjustListener();
			}
		}
	}

	public Engine getEngine() {
		return engine;
	}

	public Bitmap getDefaultBitmap() {
		return activity.getFilteredBitmap();
	}

	/** The whitened picture, null while the skin is not whitened. */
	public Bitmap getSkinRecord() {
		return activity.getAdjustedBitmap();
	}

	/** The state of the photo's levels: level is its skin strength. */
	public class State {
		public final int level = ColorCodec.getStrength(1, activity.getCurrentModule().getLevels());
	}

	public State getCurrentState() {
		return new State();
	}

	public void applyBitmap(Bitmap bitmap) {
		activity.getMakeupView().setImageBitmap(bitmap);
	}

	public void hideAll() {
		activity.hideControls();
	}

	public void showMain() {
		activity.showControls();
	}

	public void resetAll() {
		activity.getCurrentModule().deselectAll();
	}

	public void setAdjusting(boolean adjusting) {
		activity.setFeatureState("adjusting", adjusting);
	}

	public void setFeatureEnabled(String feature, boolean enabled) {
		activity.setFeatureState(feature, enabled);
	}

	/** Tells the editor of the face feature chosen; path names no picture of its own here. */
	public void applyEffect(String path, String feature, boolean enabled) {
		activity.setFeatureState(feature, enabled);
	}
}
