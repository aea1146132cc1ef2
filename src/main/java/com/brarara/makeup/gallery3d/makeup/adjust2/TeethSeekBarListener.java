/*
 * Updates the bar's percent label on every progress change, including changes made in code such as
 * syncSeekBar. It applies the strength only when the user lets go of the bar, and then always
 * reports the change as coming from the user.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class TeethSeekBarListener implements OnSeekBarChangeListener {
    final TeethMakeUpPanel panel;

    TeethSeekBarListener(TeethMakeUpPanel panel){
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.teethSeekBar.setProgressText(progress+"%");
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        panel.applySeekProgress(seekBar, true);
    }
}
