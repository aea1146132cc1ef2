/*
 * Runs the face-position adjust screen of MakeUpActivity. It shows the position layout, lets the
 * user pick the face, eyes, nose or lips on the makeup view, and renders the photo again each time
 * the view reports that points moved. Renders go either through the current AdjustModule's model
 * or through a LevelTask, and they come back via onPreviewReady or onResultReady; the last result
 * is held in bitmap until the screen closes. Confirm commits that bitmap and copies the view's
 * positions into the activity's array, while cancel restores the saved bitmap and resets the
 * view's positions. Each showing must start with showPosition, since it clears bitmap and selects
 * the face.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.AdjustModule;
import com.brarara.makeup.gallery3d.makeup.task.LevelTask;
import com.brarara.makeup.gallery3d.makeup.task.ResultListener;
import com.brarara.makeup.gallery3d.makeup.task.BitmapListener;
import com.brarara.makeup.gallery3d.makeup.task.MakeUpCallback;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.ui.AdjustPanelListener;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TipsImageView;

import java.util.ArrayList;
import java.util.List;

public class PositionController implements OnClickListener, ResultListener,
        BitmapListener, MakeUpCallback, AdjustPanelListener {

    private MakeUpActivity activity;
    public View positionConfirmBtn;
    public View positionCancelBtn;
    private View positionHelpBtn;
    private View positionLayout;
    /**
     * The last LevelTask started; onPositionChanged checks its status so that no more than one
     * runs at a time.
     */
    private LevelTask task;
    private List<View> adjustButtons;
    private PositionListener listener;
    private View faceBtn;
    private View leftEyeBtn;
    private View rightEyeBtn;
    private View noseBtn;
    private View lipsBtn;
    private View bottomBar;
    /**
     * Length of each tips slide animation, in milliseconds.
     */
    private final long animDuration = 200;
    private View leftTipsBackground;
    private View leftTipsClose;
    private TipsImageView leftTips;
    private View rightTipsBackground;
    private TipsImageView rightTips;
    /**
     * Activity-private preferences holding the show-once flag for the first-use tips dialog, keyed
     * by this class's simple name.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Result of the current showing, null until onResultReady delivers one.
     */
    private Bitmap bitmap;

    /**
     * Looks up all views at once, so positionLayout is set before any show or tips call.
     */
    public PositionController(MakeUpActivity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Deselects every part button whatever the flag is; onClick then selects the tapped one.
     */
    private void clearSelection(boolean active) {
        if (adjustButtons != null) {
            for (View v : adjustButtons) {
                v.setSelected(false);
            }
        }
    }

    /**
     * Collects the five part buttons from the bottom bar, found by resource name, into
     * adjustButtons and sends their clicks to onClick; clearSelection walks this list.
     */
    private void initAdjustButtons() {
        bottomBar = positionLayout.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_bottombar", "id"));
        adjustButtons = new ArrayList<View>();
        faceBtn = bottomBar.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_face", "id"));
        adjustButtons.add(faceBtn);
        faceBtn.setOnClickListener(this);

        leftEyeBtn = bottomBar.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_lefteye", "id"));
        adjustButtons.add(leftEyeBtn);
        leftEyeBtn.setOnClickListener(this);

        rightEyeBtn = bottomBar.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_righteye", "id"));
        adjustButtons.add(rightEyeBtn);
        rightEyeBtn.setOnClickListener(this);

        noseBtn = bottomBar.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_nose", "id"));
        adjustButtons.add(noseBtn);
        noseBtn.setOnClickListener(this);

        lipsBtn = bottomBar.findViewById(ResourceHelper.getResId(activity, "makeup_adjust_lips", "id"));
        adjustButtons.add(lipsBtn);
        lipsBtn.setOnClickListener(this);
    }

    private void initLeftTips() {
        leftTipsBackground = positionLayout.findViewById(R.id.makeup_tips_left_background);
        leftTipsClose = positionLayout.findViewById(R.id.makeup_tips_left_close);
        leftTips = (TipsImageView) positionLayout.findViewById(R.id.makeup_tips_left);
    }

    private void initRightTips() {
        rightTips = (TipsImageView) positionLayout.findViewById(R.id.makeup_tips_right);
        rightTipsBackground = positionLayout.findViewById(R.id.makeup_tips_right_background);
    }

    private void resetSelection() {
        clearSelection(false);
    }

    /**
     * Writes the makeup view's current positions into the activity's own array, element by
     * element; entries past the end of the view's list keep their old values. The view's list must
     * not be longer than the array, or the index runs out of bounds. Within this class only
     * confirm calls this, so moves that are cancelled never reach the activity's array.
     */
    private void syncParamsToActivity() {
        List<Integer> list = activity.getMakeupView().getPositions();
        for (int i = 0; i < list.size(); i++) {
            if (activity.getPositionParams()[i] != list.get(i)) {
                activity.getPositionParams()[i] = list.get(i);
            }
        }
    }

    /**
     * Builds render parameters without writing getPositionParams() directly: the merge goes into
     * the array returned by copyArray. Example: activity [10, 20, 30] and view positions [10, 25]
     * give [10, 25, 30].
     */
    private int[] buildParams() {
        List<Integer> list = activity.getMakeupView().getPositions();
        int[] result = ResourceHelper.copyArray(activity.getPositionParams());
        for (int i = 0; i < list.size(); i++) {
            if (result[i] != list.get(i)) {
                result[i] = list.get(i);
            }
        }
        return result;
    }

    /**
     * Cancel calls notifyOpen and confirm calls notifyClose; both do nothing when no listener is
     * set.
     */
    private void notifyOpen() {
        if (listener != null) {
            listener.onOpen();
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Must run before anything else reads the fields. It binds the three top buttons, registers
     * this as the makeup view's adjust listener, seeds the view with the activity's current
     * positions, and then looks up the part buttons and both tips panels inside positionLayout.
     */
    public void initViews() {
        positionLayout = activity.findViewById(R.id.makeup_position_layout);
        positionCancelBtn = positionLayout
                .findViewById(R.id.makeup_position_cancel_btn);
        positionConfirmBtn = positionLayout
                .findViewById(R.id.makeup_position_confirm_btn);
        positionHelpBtn = positionLayout
                .findViewById(R.id.makeup_position_help_btn);
        positionCancelBtn.setOnClickListener(this);
        positionConfirmBtn.setOnClickListener(this);
        positionHelpBtn.setOnClickListener(this);

        activity.getMakeupView().setAdjustListener(this);
        activity.getMakeupView().setPositions(activity.getPositionParams());
        prefs = activity.getPreferences(Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        initAdjustButtons();
        initLeftTips();
        initRightTips();
    }

    /**
     * tipsType 0 drives the right tips panel and 1 the left; other values are ignored. A degree of
     * -1 clears the tip and slides the panel out if it is showing. Any other degree becomes the
     * tip index, slides the panel in if needed and redraws it. Example: (3, 1) sets the left tip
     * to index 3 and shows the left panel.
     */
    @Override
    public void onTipsChanged(int degree, int tipsType) {
        if (tipsType == 0) {
            rightTips.setTipIndex(degree);
            if (degree == -1) {
                rightTips.clearTip();
                if (rightTips.isShown()) {
                    hideRightTips();
                }
            } else {
                if (!rightTips.isShown()) {
                    showRightTips();
                }
                rightTips.invalidate();
            }
        } else if (tipsType == 1) {
            leftTips.setTipIndex(degree);
            if (degree == -1) {
                leftTips.clearTip();
                if (leftTips.isShown()) {
                    hideLeftTips();
                }
            } else {
                if (!leftTips.isShown()) {
                    showLeftTips();
                }
                leftTips.invalidate();
            }
        }
    }

    @Override
    public void onBoundsChanged(int bottom, int top) {
    }

    /**
     * A preview only replaces the activity's current bitmap; a null image leaves that bitmap as it
     * was.
     */
    @Override
    public void onPreviewReady(Bitmap image, int[] params) {
        if (image != null) {
            activity.setCurrentBitmap(image);
        }
    }

    public void setListener(PositionListener manaPositionEventListener) {
        listener = manaPositionEventListener;
    }

    /**
     * Keeps the result so confirm can commit it. Cancel never reads it, and the next show drops it.
     */
    @Override
    public void onResultReady(Bitmap image, int[] params) {
        activity.getMakeupView().setImageBitmap(image);
        bitmap = image;
        activity.onProcessFinished();
    }

    /**
     * Leaves adjust mode and clears the part selection. Without the clear, the next showPosition's
     * onClick(faceBtn) would hit the isSelected early return and leave the face unselected in the
     * view.
     */
    public void hidePosition() {
        activity.getMakeupView().setAdjustMode(false);
        activity.getMakeupView().resetAdjust();
        resetSelection();
        positionLayout.setVisibility(View.GONE);
        activity.mainBar.setVisibility(View.VISIBLE);
    }

    public void showPosition() {
        if (positionLayout == null) {
            initViews();
        }
        bitmap = null;
        positionLayout.setVisibility(View.VISIBLE);
        activity.getMakeupView().setAdjustMode(true);
        activity.mainBar.setVisibility(View.GONE);
        // Selects the face as the starting part; this works because hidePosition deselected every
        // button at the end of the last showing.
        onClick(faceBtn);
        // The tips dialog shows only once: the flag defaults to true and is stored as false right
        // afterwards, with commit writing it before the method returns.
        if (prefs.getBoolean(this.getClass().getSimpleName(), true)) {
            new TipsDialog(activity, activity.getString(R.string.makeup_position_adjust_tips), "", true
                    , R.drawable.makeup_anim_point_tips).show();
            prefsEditor.putBoolean(this.getClass().getSimpleName(), false);
            prefsEditor.commit();
        }
    }

    /**
     * Slides the left tips and their background in together. The first value pair runs from -1 to
     * 0 in RELATIVE_TO_SELF units, so each view starts one of its own widths to the left of its
     * place.
     */
    public void showLeftTips() {
        leftTips.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        leftTipsBackground.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        leftTips.setVisibility(View.VISIBLE);
        leftTipsBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showLeftTips, running from 0 to -1, with both views set GONE at once.
     */
    public void hideLeftTips() {
        leftTips.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        leftTipsBackground.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        leftTips.setVisibility(View.GONE);
        leftTipsBackground.setVisibility(View.GONE);
    }

    /**
     * Same as showLeftTips, but the views start at +1, one of their own widths to the right.
     */
    public void showRightTips() {
        rightTips.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        rightTipsBackground.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        rightTips.setVisibility(View.VISIBLE);
        rightTipsBackground.setVisibility(View.VISIBLE);
    }

    public void hideRightTips() {
        rightTips.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        rightTipsBackground.setAnimation(AdjustEngine.createTranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                animDuration));
        rightTips.setVisibility(View.GONE);
        rightTipsBackground.setVisibility(View.GONE);
    }

    /**
     * Returns false before the views exist; otherwise returns isShown, which also needs every
     * ancestor to be visible.
     */
    public boolean isPositionShown() {
        return positionLayout == null ? false : positionLayout.isShown();
    }

    /**
     * Called when the makeup view reports moved points. An AdjustModule renders through its model
     * with null levels, the merged positions, the adjusted bitmap (or the original if there is
     * none), preview set to true and this as callback. Any other module starts a LevelTask only
     * when no earlier one is running and the module has levels. A move made while a task runs
     * starts nothing, so the next move renders the later positions.
     */
    @Override
    public void onPositionChanged() {
        if (activity.getCurrentModule() instanceof AdjustModule) {
            ((AdjustModule) activity.getCurrentModule()).getAdjustModel().applyLevelsWithCallback(null, buildParams(),
                    activity.getAdjustedBitmap() != null ? activity.getAdjustedBitmap() : activity.getOriginalBitmap(), true, this);
        } else if ((task == null
                || task.getStatus() != AsyncTask.Status.RUNNING)
                && activity.getCurrentModule().getLevels() != null) {
            task = new LevelTask(activity, buildParams(), activity
                    .getCurrentModule().getLevels(), this);
            task.execute(
                    activity.getAdjustedBitmap() != null ? activity.getAdjustedBitmap() : activity.getOriginalBitmap(),
                    null);
        }
    }

    /**
     * An already selected view returns at once, so tapping the current part neither selects it
     * again nor records a second statistics event. Part buttons are matched by a resource id
     * looked up by name, and the three top buttons are matched by identity.
     */
    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }
        if (v.getId() == ResourceHelper.getResId(activity, "makeup_adjust_face", "id")) {
            clearSelection(true);
            v.setSelected(true);
            activity.getMakeupView().selectFace();
            StatisticsUtils.recordEvent(activity,
                    "makeup_position_face");
        } else if (v.getId() == ResourceHelper.getResId(activity, "makeup_adjust_lefteye", "id")) {
            clearSelection(true);
            v.setSelected(true);
            activity.getMakeupView().selectLeftEye();
            StatisticsUtils.recordEvent(activity,
                    "makeup_position_lefteye");
        } else if (v.getId() == ResourceHelper.getResId(activity, "makeup_adjust_righteye", "id")) {
            clearSelection(true);
            v.setSelected(true);
            activity.getMakeupView().selectRightEye();
            StatisticsUtils.recordEvent(activity,
                    "makeup_position_righteye");
        } else if (v.getId() == ResourceHelper.getResId(activity, "makeup_adjust_nose", "id")) {
            clearSelection(true);
            v.setSelected(true);
            activity.getMakeupView().selectNose();
            StatisticsUtils.recordEvent(activity,
                    "makeup_position_nose");
        } else if (v.getId() == ResourceHelper.getResId(activity, "makeup_adjust_lips", "id")) {
            clearSelection(true);
            v.setSelected(true);
            activity.getMakeupView().selectLips();
            StatisticsUtils.recordEvent(activity,
                    "makeup_position_lips");

        } else if (v == positionCancelBtn) {
            // Cancel puts the saved bitmap back and resets the view's positions only when a saved
            // bitmap exists; the activity's position array is left untouched.
            hidePosition();
            if (activity.getSavedBitmap() != null) {
                activity.getMakeupView().setImageBitmap(activity.getSavedBitmap());
                activity.getMakeupView().resetPositions();
            }
            notifyOpen();
        } else if (v == positionConfirmBtn) {
            // Commits the last result of this showing, if one arrived, and then the positions.
            hidePosition();
            if (bitmap != null) {
                activity.setCurrentBitmap(bitmap);
            }
            // Within this class, the view's positions reach the activity's array only at this
            // point.
            syncParamsToActivity();
            notifyClose();
        } else if (v == positionHelpBtn) {
            // Help shows the same dialog as the first-use tips but does not change the flag.
            new TipsDialog(activity, activity.getString(R.string.makeup_position_adjust_tips), "", true
                    , R.drawable.makeup_anim_point_tips).show();
        }
    }
}
