/*
 * Lets the user tap points on the image to apply a chest effect at the seek bar's current
 * strength, with undo and redo. Each accepted tap becomes a three-int point (x, y, strength)
 * prepended to the block that ColorCodec.offsetOf locates for slot 20 of the SpotMaskStore params;
 * slot 20 holds the point count, and the result is rendered. history keeps every tapped point in
 * order, and step counts how many are applied, so entries at index step and beyond can be redone.
 * show2 registers the panel with the touch view and opens a SpotMaskStore edit, which reset ends
 * and releases.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.AdjustPanelListener;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ChestPanel extends AdjustModel implements View.OnClickListener,
		AdjustPanelListener {
	/**
	 * Tapped points as {strength, x, y}, oldest first; only the first step entries are applied,
	 * and the rest are redo candidates.
	 */
	private List<int[]> history;
	private View cancelButton;
	/**
	 * Number of history entries currently applied; insertParam adds one and undoLastStep removes
	 * one.
	 */
	private int step;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private View helpButton;
	private View backButton;
	private View seekBarLayout;
	private View chestLayout;
	private SharedPreferences.Editor prefsEditor;
	private View manualConfirmButton;
	private View manualCancelButton;
	private View manualControl;
	ManaSeekBar seekBar;
	private SharedPreferences prefs;

	public ChestPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		this.history = new ArrayList<>();
		this.step = 0;
		this.seekListener = new ChestSeekListener(this);
	}

	private void applyParams(int[] params) {
		this.renderEffect(params,
				activity.getEditedImage() == null ? activity.getOriginImage()
						: activity.getEditedImage());
	}

	/**
	 * Returns a copy of the stored params three ints longer, with the new point at the block start
	 * and everything after it shifted right by three. For example, with the block at offset 30 and
	 * 60 ints in all, ints 0-29 are copied, the point fills 30-32, old ints 30-59 move to 33-62,
	 * and slot 20 rises by one. It also bumps step, enables undo, and disables redo once no
	 * history entry lies past step.
	 */
	private int[] insertParam(int progress, int x, int y) {
		int i = 20;
		int[] origin = SpotMaskStore.getParams();
		int offset = ColorCodec.offsetOf(i, origin);
		int[] param = new int[origin.length + 3];
		// param is freshly allocated here, so the offset is the start of the point block
		int pos = offset + param[i] * 3;

		int j = 0;
		while (j < pos) {
			param[j] = origin[j];
			++j;
		}

		param[pos] = x;
		param[(pos + 1)] = y;
		param[(pos + 2)] = progress;

		// Moves the old point block, and everything after it, three places right.
		while (pos < origin.length) {
			param[pos + 3] = origin[pos];
			++pos;
		}
		param[i]++;

		++this.step;

		this.cancelButton.setEnabled(true);

		// Redo stays enabled only while history holds entries past step.
		if (this.history.size() == this.step)
			this.backButton.setEnabled(false);

		return param;
	}

	/**
	 * Used by the manual cancel button: strips all applied points from the stored params and
	 * renders the result. It does nothing with no history, with zero steps, or while a render is
	 * in flight.
	 */
	private void applyCurrent() {
		if ((this.history.size() < 1) || (this.processing) || (this.step == 0)) {
			return;
		}
		int[] params = undoSteps();
		applyParams(params);
	}

	/**
	 * Drops min(step, slot 20) points at three ints each. For example, 4 points with 6 applied
	 * steps drops 4 points, which is 12 ints. Returns the params unchanged when slot 20 is 0.
	 */
	private int[] undoSteps() {
		int i = 20;
		int[] origin = SpotMaskStore.getParams();
		if (origin[i] > 0) {
			int count;

			// Caps the count at the stored point total, so no more points are removed than exist.
			if (this.step > origin[i])
				count = origin[i];
			else
				count = this.step;

			int offset = ColorCodec.offsetOf(i, origin);
			int[] param = new int[origin.length - count * 3];
			int pos = offset + param[i] * 3;

			int j = 0;
			while (j < pos) {
				param[j] = origin[j];
				++j;
			}

			// Copies the tail while skipping the first count points, which are the newest ones
			// because insertParam prepends.
			while (pos < origin.length - count * 3) {
				param[pos] = origin[count * 3 + pos];
				++pos;
			}
			param[i] -= count;
			if (this.step == 0)
				this.cancelButton.setEnabled(false);

			this.backButton.setEnabled(true);

			return param;
		}
		return origin;
	}

	private int currentProgress() {
		int progress = seekBar.getProgress();
		return progress;
	}

	/**
	 * Removes the first point of the block, which insertParam added last. This shrinks the array
	 * by three and lowers slot 20 and step by one. Undo is disabled when step reaches 0, and redo
	 * is enabled. With slot 20 at 0, the stored params come back unchanged and step is left as is.
	 */
	private int[] undoLastStep() {
		int originArray[] = SpotMaskStore.getParams();
		int i = 20;
		if (originArray[i] > 0) {
			int offset = ColorCodec.offsetOf(i, originArray);
			int paramArray[] = new int[originArray.length - 3];
			int pos = offset + paramArray[i] * 3;

			int j = 0;
			while (j < pos) {
				paramArray[j] = originArray[j];
				++j;
			}
			while (pos < originArray.length - 3) {
				paramArray[pos] = originArray[pos + 3];
				++pos;
			}
			paramArray[i]--;

			this.step -= 1;
			if (this.step == 0) {
				this.cancelButton.setEnabled(false);
			}
			this.backButton.setEnabled(true);

			return paramArray;
		}
		return originArray;
	}

	/**
	 * Besides hiding the layout, ends the SpotMaskStore edit opened in show2 and releases it.
	 */
	@Override
	public void reset() {
		this.chestLayout.setVisibility(View.GONE);
		super.reset();
		SpotMaskStore.endEdit();
		SpotMaskStore.release();
	}

	@Override
	public void onPointMoved(int x, int y) {
	}

	protected void bindClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void initView() {
		this.prefs = this.activity.getPreferences(Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		this.chestLayout = this.activity
				.findViewById(R.id.makeup_chest_layout);

		String str = "makeup_chest_seekbar_layout";
		String layoutId = "id";
		int strId = this.activity.getResources().getIdentifier(str, layoutId,
				this.activity.getPackageName());
		this.seekBarLayout = this.activity.findViewById(strId);
		// Every touch on the seek bar area is marked as handled, so it goes no further.
		this.seekBarLayout.setOnTouchListener(new ChestTouchBlocker(this));

		MakeUpActivity localMakeUpActivity = this.activity;
		str = "chest_manual_control";
		layoutId = "id";
		strId = ResourceHelper.getResId(localMakeUpActivity, str, layoutId);
		this.manualControl = this.activity.findViewById(strId);
		localMakeUpActivity = this.activity;
		str = "chest_cancel";
		layoutId = "id";
		strId = ResourceHelper.getResId(localMakeUpActivity, str, layoutId);
		this.cancelButton = this.activity.findViewById(strId);
		localMakeUpActivity = this.activity;
		str = "chest_back";
		layoutId = "id";
		strId = ResourceHelper.getResId(localMakeUpActivity, str, layoutId);
		this.backButton = this.activity.findViewById(strId);
		// Undo and redo start disabled; insertParam and the undo methods toggle them afterwards.
		this.cancelButton.setEnabled(false);
		this.backButton.setEnabled(false);
		this.helpButton = this.activity.findViewById(R.id.chest_help_btn);
		MakeUpActivity localMakeUpActivity1 = this.activity;
		String str1 = "manual_chest_cancel_btn";
		String layoutId1 = "id";
		strId = ResourceHelper.getResId(localMakeUpActivity1, str1, layoutId1);
		this.manualCancelButton = this.activity.findViewById(strId);
		localMakeUpActivity1 = this.activity;
		str1 = "manual_chest_confirm_btn";
		layoutId1 = "id";
		strId = ResourceHelper.getResId(localMakeUpActivity1, str1, layoutId1);
		this.manualConfirmButton = this.activity.findViewById(strId);
		this.seekBar = (ManaSeekBar) this.activity
				.findViewById(R.id.makeup_chest_seekbar);
		this.seekBar.setOnSeekBarChangeListener(seekListener);
		View[] arrayOfView = new View[] { cancelButton, backButton,
				helpButton, manualCancelButton, manualConfirmButton };
		bindClickListeners(arrayOfView);
	}

	@Override
	public void onPointSelected(int x, int y) {
		// A tap within 500 ms of the previous one is dropped.
		if (ClickThrottle.isFastClick(500L)) {
			return;
		}
		int progress = this.currentProgress();
		// At zero strength the tap adds nothing: no history entry and no render.
		if (progress == 0) {
			return;
		}
		// drop the redo entries beyond the current step
		int size = this.history.size();
		// The index is shifted by the number of entries already removed. With 5 entries and step
		// 2, index 2 is removed three times, leaving 2 entries.
		for (int i = 0; i < size; i++) {
			if (i >= this.step) {
				this.history.remove(i - (size - this.history.size()));
			}
		}
		// Appended after trimming, so the history size is step + 1 here; insertParam's increment
		// then makes them equal, which disables redo.
		this.history.add(new int[] { progress, x, y });
		int params[] = this.insertParam(progress, x, y);
		applyParams(params);
	}

	@Override
	public void show2() {
		super.show2();
		this.chestLayout.setVisibility(View.VISIBLE);
		this.seekBarLayout.setVisibility(View.VISIBLE);
		this.manualControl.setVisibility(View.VISIBLE);
		this.helpButton.setVisibility(View.VISIBLE);
		// Opens the SpotMaskStore edit that reset later ends, then registers this panel as the
		// touch view's adjust listener.
		SpotMaskStore.beginEdit();
		this.activity.getTouchView().setAdjustListener(this);
		// The tips dialog appears only on the first display; afterwards the flag stored under the
		// class's simple name is false.
		if (this.prefs.getBoolean(getClass().getSimpleName(), true)) {
			String message = this.activity.getString(R.string.makeup_cheast);
			int drawableId = R.drawable.makeup_anim_chest_tips;
			new TipsDialog(this.activity, "", message, true, drawableId).show();
			this.prefsEditor.putBoolean(getClass().getSimpleName(), false);
			this.prefsEditor.commit();
		}
	}

	@Override
	public void refresh() {
		// Do nothing for this panel
	}

	@Override
	public void clearItems() {

	}

	@Override
	public void onTouchFinished() {
	}

	@Override
	public void onClick(View view) {
		// Undo: checks the same guards as applyCurrent, then drops only the latest applied point.
		if (this.cancelButton == view) {
			int size = this.history.size();
			if ((size >= 1) && (!this.processing) && (this.step != 0)) {
				int[] params = this.undoLastStep();
				applyParams(params);
			}
		} else if (this.backButton == view) {
			// Redo: re-inserts history[step], and insertParam advances step past it.
			if ((this.step < this.history.size()) && (!this.processing)) {
				int index = this.step;
				int[] point = this.history.get(index);
				int params[] = this.insertParam(point[0],
						point[1], point[2]);
				applyParams(params);
			}
		} else if (this.helpButton == view) {
			String message = this.activity.getString(R.string.makeup_cheast);
			int drawableId = R.drawable.makeup_anim_chest_tips;
			new TipsDialog(this.activity, "", message, true, drawableId).show();
		} else if (this.manualConfirmButton == view) {
			this.history.clear();
			this.step = 0;
			this.cancelButton.setEnabled(false);
			this.backButton.setEnabled(false);

			reset();
		} else {
			if (this.manualCancelButton != view)
				return;
			// Cancel first strips every applied point and renders, then clears history as confirm
			// does.
			applyCurrent();
			this.history.clear();
			this.step = 0;
			this.cancelButton.setEnabled(false);
			this.backButton.setEnabled(false);
			reset();
		}
	}

}
