/*
 * Lets the user place spot marks on the photo, with undo and redo, and keeps the marks in the
 * shared edit parameters. Each mark is stored as a triple (x, y, size) in a block of the int array
 * from editState.getParams(). Index 14 of that array holds the count of marks, and
 * ColorCodec.getOffset(14, data) gives where the block starts. spotHistory records every mark the
 * user placed, and appliedCount says how many of them are applied now. Undo lowers appliedCount
 * but keeps the history entry, so the back button can add it again. The edited array always goes
 * to applySpots, which renders it on the current bitmap, or on the original bitmap when there is
 * no current one.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.ui.AdjustPanelListener;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SpotMakeUpPanel extends AdjustModel implements OnClickListener, AdjustPanelListener {
	private List<View> degreeButtons = new ArrayList<View>();
	private View spotDegreeList, manualControl;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private View degree1Button, degree2Button, degree3Button, degree4Button, degree5Button, cancelButton, backButton,helpButton;
	/**
	 * Each entry is {degree, x, y}. Entries from index appliedCount onward have been undone and
	 * can be added again by backButton.
	 */
	private List<int[]> spotHistory = new ArrayList<int[]>();
	/**
	 * Number of history entries applied now. It is raised by addSpot, lowered by undoSpot, and
	 * reset to 0 when the panel is confirmed or cancelled.
	 */
	private int appliedCount = 0;
	private View manualSpotCancelButton, manualSpotConfirmButton;
	
	public SpotMakeUpPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}
	
	private void applySpots(int[] data) {
		applyParams(data, activity.getCurrentBitmap() == null ? activity.getOriginalBitmap() : activity.getCurrentBitmap());
	}

	/**
	 * Returns a new params array three ints longer, with the triple inserted at insertPos and the
	 * tail shifted right. It also raises appliedCount and updates the buttons, so callers must
	 * pass the result to applySpots.
	 */
	private int[] addSpot(int degreeIndex, int x, int y) {
		int[] data = editState.getParams();
		int _20off = ColorCodec.getOffset(14, data);
		int[] ret = new int[data.length + 3];
		// ret[14] is still 0 here, so the new spot goes to the start of the spot block
		int insertPos = _20off + ret[14] * 3;
		// 前面的不变
		int i = 0;
		for (i = 0; i < insertPos; i++) {
			ret[i] = data[i];
		}

		ret[insertPos] = x;
		ret[insertPos + 1] = y;
		// The third value of the triple is the selected degree (6 to 30) passed through
		// ResourceHelper.dpToPx.
		ret[insertPos + 2] = ResourceHelper.dpToPx(activity.getApplicationContext(),	degreeIndex);
		// 后面的右移3位
		for (i = insertPos; i < data.length; i++) {
			ret[i + 3] = data[i];
		}

		// Index 14 holds the mark count, which trimSpots and undoSpot read back to decide how many
		// triples they may remove.
		ret[14]++;

		appliedCount++;
		
		cancelButton.setEnabled(true);
		
		// When every recorded entry is applied, there is nothing left to redo.
		if (spotHistory.size() == appliedCount) {
			backButton.setEnabled(false);
		}

		return ret;
	}

	/**
	 * Takes out every applied mark in one step. It does nothing when the history is empty, while a
	 * render is in progress, or when no mark is applied.
	 */
	private void applyPendingSpots() {
		if (spotHistory.size() < 1) {
			return;
		}

		if (processing) {
			return;
		}

		if (appliedCount == 0) {
			return;
		}

		applySpots(trimSpots());
	}

	/**
	 * Removes min(appliedCount, data[14]) triples. For example, data[14] = 5 with 3 applied
	 * spots removes 9 ints. Data is returned unchanged when the count is 0 or less. appliedCount
	 * is not changed here.
	 */
	private int[] trimSpots() {
		int[] data = editState.getParams();
		if (data[14] <= 0) {
			return data;
		}

		int delta = 0;
		if (appliedCount > data[14]) {
			delta = data[14];
		} else {
			delta = appliedCount;
		}

		int _20off = ColorCodec.getOffset(14, data);
		int[] ret = new int[data.length - delta * 3];
		// ret[14] is still 0 here, so the spots are removed from the start of the spot block
		int removePos = _20off + ret[14] * 3;

		// 前面的不变
		int i = 0;
		for (i = 0; i < removePos; i++) {
			ret[i] = data[i];
		}

		// 后面的左移3位
		for (i = removePos; i < data.length - delta * 3; i++) {
			ret[i] = data[delta * 3 + i];
		}

		ret[14] -= delta;

		if (appliedCount == 0) {
			cancelButton.setEnabled(false);
		}
		
		backButton.setEnabled(true);
		
		return ret;
	}

	/**
	 * The first selected button in order 1 to 5 wins. After clearItems leaves none selected, the
	 * result is 10.
	 */
	private int getSelectedDegree() {
		return degree1Button.isSelected() ? 6
				: (degree2Button.isSelected() ? 12
						: (degree3Button.isSelected() ? 18: (degree4Button.isSelected()?24:(degree5Button.isSelected()?30:10))));
	}

	/**
	 * Removes one triple and lowers appliedCount, and it does nothing when the count at index 14
	 * is 0 or less. For example, with 3 history entries all applied, undo leaves appliedCount at
	 * 2, and back then adds spotHistory[2] again.
	 */
	private int[] undoSpot() {
		int[] data = editState.getParams();
		if (data[14] <= 0) {
			return data;
		}

		int _20off = ColorCodec.getOffset(14, data);
		int[] ret = new int[data.length - 3];
		// ret[14] is still 0 here, so the spot is removed from the start of the spot block
		int removePos = _20off + ret[14] * 3;

		// 前面的不变
		int i = 0;
		for (i = 0; i < removePos; i++) {
			ret[i] = data[i];
		}

		// 后面的左移3位
		for (i = removePos; i < data.length - 3; i++) {
			ret[i] = data[i + 3];
		}

		ret[14]--;

		appliedCount--;
		
		if (appliedCount == 0) {
			cancelButton.setEnabled(false);
		}
		
		// An undone entry stays in spotHistory, so redo is now possible.
		backButton.setEnabled(true);

		return ret;
	}

	/**
	 * Hides the panel's views and removes this panel as the image view's adjust listener (set in
	 * show2), then ends the edit begun in show2.
	 */
	@Override
	public void onHide2() {
		helpButton.setVisibility(View.GONE);
		spotDegreeList.setVisibility(View.GONE);
		manualControl.setVisibility(View.GONE);
		activity.getImageView().clearAdjustListener();
		super.onHide2();
		editState.finishEdit();
	}

	@Override
	public void onSpotChanged(int x, int y) {
		// do nothing
	}

	protected void setClickListeners(View... args) {
		for (View v : args) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void initView() {

		// The preferences record whether the tips dialog has already been shown.
		prefs = activity.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		spotDegreeList = activity.findViewById(activity.getResources()
				.getIdentifier("adjust_spot_degree_list", "id",
						activity.getPackageName()));
		spotDegreeList.setOnTouchListener(new SpotTouchListener(this));

		degree1Button = spotDegreeList
				.findViewById(activity.getResources().getIdentifier(
						"adjust_spot_degree1_btn", "id",
						activity.getPackageName()));
		degree2Button = spotDegreeList
				.findViewById(activity.getResources().getIdentifier(
						"adjust_spot_degree2_btn", "id",
						activity.getPackageName()));
		degree3Button = spotDegreeList
				.findViewById(activity.getResources().getIdentifier(
						"adjust_spot_degree3_btn", "id",
						activity.getPackageName()));
		degree4Button = spotDegreeList
				.findViewById(activity.getResources().getIdentifier(
						"adjust_spot_degree4_btn", "id",
						activity.getPackageName()));
		degree5Button = spotDegreeList
				.findViewById(activity.getResources().getIdentifier(
						"adjust_spot_degree5_btn", "id",
						activity.getPackageName()));
		
		manualControl = activity.findViewById(ResourceHelper.getResId(activity,
				"manual_control", "id"));
		cancelButton = activity.findViewById(ResourceHelper.getResId(activity, "spot_cancel", "id"));
		backButton = activity.findViewById(ResourceHelper.getResId(activity, "spot_back", "id"));
		// Both buttons start disabled because no mark has been placed yet.
		cancelButton.setEnabled(false);
		backButton.setEnabled(false);
		helpButton = activity.findViewById(R.id.helpBtn);
		manualSpotCancelButton = activity.findViewById(ResourceHelper.getResId(activity, "manual_spot_cancel_btn", "id"));
		manualSpotConfirmButton = activity.findViewById(ResourceHelper.getResId(activity, "manual_spot_confirm_btn", "id"));

		setClickListeners(degree1Button, degree2Button, degree3Button,
				degree4Button, degree5Button, cancelButton, backButton,
				helpButton, manualSpotCancelButton, manualSpotConfirmButton);

		degreeButtons.add(degree1Button);
		degreeButtons.add(degree2Button);
		degreeButtons.add(degree3Button);
		degreeButtons.add(degree4Button);
		degreeButtons.add(degree5Button);

		// The middle degree is the default, so a new mark gets 18 until the user picks another.
		degree3Button.setSelected(true);
	}

	@Override
	public void addSpotAt(int x, int y) {
		if(ClickThrottle.isFastClick(500L))return;
		
		int degreeIndex = getSelectedDegree();
		
		int historySize = spotHistory.size();
		// Drops the undone tail of the history before recording the new mark. The index subtracts
		// how many entries were already removed. For example, with size 5 and appliedCount 2, it
		// removes index 2 on i = 2, 3 and 4, which leaves 2 entries.
		for (int i = 0; i < historySize; i++) {
			if (!(i < appliedCount)) {
				spotHistory.remove(i - (historySize - spotHistory.size()));
			}
		}
		
		spotHistory.add(new int[]{degreeIndex, x, y});
		
		applySpots(addSpot(degreeIndex, x, y));
	}

	@Override
	public void show2() {
		super.show2();
		
		// startEdit runs only when the list is not already showing, so calling show2 while the
		// panel is visible does not start a new edit.
		if(!spotDegreeList.isShown()) {
			spotDegreeList.setVisibility(View.VISIBLE);
			manualControl.setVisibility(View.VISIBLE);
			helpButton.setVisibility(View.VISIBLE);
			editState.startEdit();
		}

		activity.getImageView().setAdjustListener(this);
		
		// The tips dialog is shown once, keyed by the class's simple name, and commit saves the
		// flag at once.
		if (prefs.getBoolean(getClass().getSimpleName(), true)) {
			new TipsDialog(activity, activity.getString(R.string.makeup_click),
					activity.getString(R.string.makeup_clear_spot), true,
					R.drawable.makeup_anim_spot_tips).show();
			prefsEditor.putBoolean(getClass().getSimpleName(), false);
			prefsEditor.commit();
		}
	}

	@Override
	public void prepareItems() {
		// nothing to do
	}

	@Override
	public void onPause() {
		// nothing to do
	}

	@Override
	public void clearItems() {
		setViewsSelected(false, degree1Button, degree2Button, degree3Button,
				degree4Button, degree5Button);
	}

	@Override
	public void onClick(View view) {
		if (view == degree1Button || view == degree2Button
				|| view == degree3Button|| view == degree4Button|| view == degree5Button) {
			// Degree buttons act as a single choice: selecting one clears the others, and tapping
			// the selected button does nothing.
			if (!view.isSelected()) {
				clearItems();
				view.setSelected(true);
			}

			return;
		}

		if (view == cancelButton) {
			if (spotHistory.size() < 1) {
				return;
			}

			if (processing) {
				return;
			}

			if (appliedCount == 0) {
				return;
			}

			int[] data = undoSpot();
			applySpots(data);

			return;
		}

		if (view == backButton) {
			if (appliedCount >= spotHistory.size()) {
				return;
			}
			
			if (processing) {
				return;
			}
			
			// Redo adds the first undone history entry again, using its stored degree and
			// position.
			int[] spotPoint = spotHistory.get(appliedCount);
			applySpots(addSpot(spotPoint[0], spotPoint[1], spotPoint[2]));
		}
		
		if (view == helpButton ) {
			new TipsDialog(activity, activity.getString(R.string.makeup_click),
					activity.getString(R.string.makeup_clear_spot), true,
					R.drawable.makeup_anim_spot_tips).show();
			return;
		}
		
		// Confirm keeps the applied marks in the params, and only the undo and redo state is
		// reset.
		if (view == manualSpotConfirmButton) {
			spotHistory.clear();
			appliedCount = 0;
			cancelButton.setEnabled(false);
			backButton.setEnabled(false);
			onHide2();
		}
		
		if (view == manualSpotCancelButton) {
			// This must run before the history is cleared and appliedCount reset: it returns early
			// on empty history, and trimSpots sizes the removal from appliedCount.
			applyPendingSpots();
			spotHistory.clear();
			appliedCount = 0;
			cancelButton.setEnabled(false);
			backButton.setEnabled(false);
			onHide2();
		}
	}
}
