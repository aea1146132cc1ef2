/*
 * Draws the face points over the photo and turns touches into photo-pixel coordinates. Positions
 * are kept as a flat x, y array, so point i sits at positions[2i] and positions[2i+1]. In adjust
 * mode a down picks the nearest point of the selected part, moves drag it, and the release reports
 * tips and the new position to the listener. Outside adjust mode, moves and releases are forwarded
 * as photo-pixel points.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.adjust.PositionController;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo of the editor. In adjust mode it shows the face points and lets the points of the
 * selected part (face, left eye, right eye, nose, lips) be dragged, telling the listener of the
 * tips and of the new positions; otherwise it tells the listener where the photo is tapped, in
 * photo pixels.
 */
public class MakeupView extends ImageView {
	/** First point of each part, and the end of the last. */
	private static final int[] PARTS = { 0, 4, 7, 10, 12, 15 };
	/**
	 * The paint is reused on every draw; only its color changes.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdjustPanelListener listener;
	private int[] positions = new int[0];
	/**
	 * The last positions given to setPositions, which resetPositions restores after drags.
	 */
	private int[] savedPositions = new int[0];
	private boolean adjustMode;
	/**
	 * Index into PARTS, or -1 when no part is selected. For example, part 1 (left eye) covers
	 * points 4 to 6.
	 */
	private int part = -1;
	/**
	 * Index of the point being dragged, or -1.
	 */
	private int dragging = -1;

	public MakeupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdjustListener(AdjustPanelListener listener) {
		this.listener = listener;
	}

	public void clearAdjustListener() {
		listener = null;
	}

	public void attachController(PositionController controller) {
		setAdjustListener(controller);
	}

	public void detachController() {
		clearAdjustListener();
	}

	/** The photo takes no other edits while its points are adjusted. */
	public boolean isLocked() {
		return adjustMode;
	}

	public void setPositions(int[] positions) {
		// Both arrays are copies, so drags never change the caller's array or the saved copy.
		savedPositions = positions.clone();
		this.positions = positions.clone();
		invalidate();
	}

	/**
	 * Returns a boxed copy of the current, possibly dragged, positions.
	 */
	public List<Integer> getPositions() {
		List<Integer> list = new ArrayList<Integer>();
		for (int p : positions) {
			list.add(p);
		}
		return list;
	}

	/** Back to the positions last set. */
	public void resetPositions() {
		positions = savedPositions.clone();
		invalidate();
	}

	public void setAdjustMode(boolean adjustMode) {
		this.adjustMode = adjustMode;
		invalidate();
	}

	public void resetAdjust() {
		part = -1;
		dragging = -1;
		invalidate();
	}

	public void selectFace() {
		selectPart(0);
	}

	public void selectLeftEye() {
		selectPart(1);
	}

	public void selectRightEye() {
		selectPart(2);
	}

	public void selectNose() {
		selectPart(3);
	}

	public void selectLips() {
		selectPart(4);
	}

	private void selectPart(int part) {
		this.part = part;
		invalidate();
	}

	public void updateOverlay() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!adjustMode) {
			return;
		}
		// Photo-pixel positions are mapped through the image matrix into view space, then shifted
		// by the padding.
		float[] points = new float[positions.length];
		for (int i = 0; i < points.length; i++) {
			points[i] = positions[i];
		}
		getImageMatrix().mapPoints(points);
		// The bound i * 2 + 1 < length skips a trailing unpaired value.
		for (int i = 0; i * 2 + 1 < points.length; i++) {
			// Points of the selected part are drawn red with radius 8; all other points are white
			// with radius 5.
			boolean selected = part >= 0 && i >= PARTS[part] && i < PARTS[part + 1];
			paint.setColor(selected ? Color.RED : Color.WHITE);
			canvas.drawCircle(points[i * 2] + getPaddingLeft(), points[i * 2 + 1] + getPaddingTop(),
					selected ? 8 : 5, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch is moved into photo pixels by removing the padding and applying the inverse
		// image matrix. For example, a scale-by-2 matrix with no padding maps a touch at (100, 60)
		// to (50, 30).
		float[] point = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapPoints(point);
		int x = Math.round(point[0]);
		int y = Math.round(point[1]);
		// In adjust mode every touch goes to dragging and is consumed.
		if (adjustMode) {
			return dragPoint(event, x, y);
		}
		if (listener == null) {
			// Returning false here means no further events of this gesture arrive.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A down is consumed without a callback, which lets the move and up events of the
			// gesture arrive.
			listener.onPointMoved(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			listener.onPointSelected(x, y);
			listener.onTouchFinished();
		}
		return true;
	}

	private boolean dragPoint(MotionEvent event, int x, int y) {
		// The side comes from the raw view x, not the photo x: 0 is the left half of the view and
		// 1 the right.
		int side = event.getX() < getWidth() / 2 ? 0 : 1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Without a selected part this gives -1, and the whole drag is ignored.
			dragging = nearest(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging >= 0) {
				positions[dragging * 2] = x;
				positions[dragging * 2 + 1] = y;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the last point is stored, the tips of both sides are cleared with -1, and
			// then onPositionChanged is called.
			if (dragging >= 0 && listener != null) {
				positions[dragging * 2] = x;
				positions[dragging * 2 + 1] = y;
				dragging = -1;
				listener.onTipsChanged(-1, 0);
				listener.onTipsChanged(-1, 1);
				listener.onPositionChanged();
			}
			dragging = -1;
			invalidate();
			// Returning here means no tip is sent after a release.
			return true;
		}
		// During a down or a move, the listener learns which point is being dragged and on which
		// side.
		if (dragging >= 0 && listener != null) {
			listener.onTipsChanged(dragging, side);
		}
		return true;
	}

	/** The point of the selected part nearest to x, y, or -1. */
	private int nearest(int x, int y) {
		int found = -1;
		// Squared distances are computed as long so that large coordinates cannot overflow int;
		// for example, 50000 squared is above the int maximum.
		long best = Long.MAX_VALUE;
		// With part -1 the loop body never runs. The loop also stops at the end of the positions
		// array.
		for (int i = part < 0 ? 0 : PARTS[part]; part >= 0 && i < PARTS[part + 1] && i * 2 + 1 < positions.length; i++) {
			long dx = positions[i * 2] - x, dy = positions[i * 2 + 1] - y;
			// The strict comparison keeps the first point when two points tie.
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				found = i;
			}
		}
		return found;
	}
}
