/*
 * Handles taps on the star theme items of StarMakeUpPanel and on its star-to-makeup view. Taps are
 * ignored while the image view is locked or when they come within 500 ms of the last one. The
 * star-to-makeup view only shows a toast. A theme item's tag is a path whose last segment reads
 * "Star<N>". Choosing a new star records it in currentStar, logs the event, scrolls the strip and
 * moves the selection marker. "Star0" puts back the original bitmap and the default params, and
 * any other star is handed to panel.applyStar.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.util.ClickThrottle;

import java.io.File;

class StarClickListener implements OnClickListener {
    final StarMakeUpPanel panel;

    StarClickListener(StarMakeUpPanel panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.activity.getImageView().isLocked()) {
            return;
        } else if(ClickThrottle.isFastClick(500L)) return;

        if(v==panel.starToMakeupLayout) {
            panel.activity.showToast(panel.activity.getString(R.string.makeup_drop_star_makeup));
            return;
        }
        String star = (String) v.getTag();
        // Tapping the star that is already current does nothing, and the comparison ignores case.
        if (panel.currentStar == null || !star.equalsIgnoreCase(panel.currentStar)) {
            panel.selectedStar = star.substring(star.lastIndexOf(File.separator) + 1);
            // For example, the tag ".../Star12" gives selectedStar "Star12" and index 12.
            int currentIndex = Integer.parseInt(panel.selectedStar.substring("Star".length()));
            // Star99 only shows a toast. selectedStar has already changed, but currentStar keeps
            // its old value.
            if(currentIndex==99) {
                panel.activity.showToast(panel.activity.getString(R.string.makeup_drop_star_makeup));
                return;
            }
            panel.currentStar = star;

            StatisticsUtils.recordEvent(panel.activity, "star"+currentIndex);

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The scroll amount is the item's screen x minus 2/5 of the screen width. On a 1080 px
            // wide screen an item at x = 900 gives 900 - 432 = 468.
            int midW = panel.activity.getScreenSize().x*2/5;
            int locationX = location[0]-midW;

            panel.activity.scrollList(locationX, panel.starScrollLayout);

            for (int cPos = 0; cPos < panel.starLinearLayout.getChildCount(); cPos++) {
                ImageView imageView = (ImageView) panel.starLinearLayout.getChildAt(cPos)
                        .findViewById(R.id.theme_selected);
                TextView img = (TextView) panel.starLinearLayout.getChildAt(cPos).findViewById(R.id.text);

                // Only the child whose "imageview" is the tapped view gets the visible marker and
                // the selected text, and every other child is cleared.
                if (v == panel.starLinearLayout.getChildAt(cPos)
                        .findViewById(panel.activity.getResources().getIdentifier("imageview", "id",
                                panel.activity.getPackageName()))) {
                    imageView.setVisibility(View.VISIBLE);
                    img.setSelected(true);
                } else {
                    imageView.setVisibility(View.GONE);
                    img.setSelected(false);
                }
            }

            // Star0 means no makeup: the params go back to the defaults, and the current bitmap,
            // plus the backup bitmap if there is one, becomes a copy of the original.
            if (panel.currentStar.endsWith("Star0")) {
                panel.editState.setParams(AdjustEngine.defaultParams());
                if (panel.activity.getBackupBitmap() != null) {
                    panel.activity.setBackupBitmap(
                            panel.activity.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, false));
                }
                panel.activity
                        .setCurrentBitmap(panel.activity.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, false));
                panel.activity.getImageView().setImageBitmap(panel.activity.getOriginalBitmap());
                // Sets currentStar to the canonical resDir path, so later endsWith("Star0") checks
                // and comparisons see one form.
                panel.currentStar = MakeUpActivity.resDir + File.separator
                        + "Star0";
                return;
            }

            // Passes no original data, and renders as a preview while the panel is not active. The
            // panel receives the task callback.
            panel.applyStar(null, panel.activity.getPositionParams(),panel.activity.getCurrentBitmap(), !panel.active, panel);
        }
    }
}
