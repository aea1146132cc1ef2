/*
 * Handles taps on filter items. Taps are ignored while a filter task runs. Otherwise it highlights
 * the tapped tag, then either shows the unfiltered source for tag "-1" or starts a
 * FilterProcessTask, and logs one analytics event per tag.
 */
package com.brarara.camerasdk.filter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class FilterClickListener implements View.OnClickListener {
    final FilterPanel panel;

    FilterClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if(!panel.filtering) {
            String tag = (String)view.getTag();
            panel.selectFilter(tag);
            panel.filterApplied = true;
            if(tag != null && tag.equals("-1")) {
                panel.activity.setLastBitmap(panel.sourceBitmap);
                panel.activity.showSnapshot(panel.sourceBitmap);
            } else {
                // Set before execute, so taps made during processing are dropped until
                // onFilterDone clears the flag.
                panel.filtering = true;
                new FilterProcessTask(panel).execute(new String[]{tag});
            }
            MobclickAgent.onEvent(panel.activity, "gycamera_filter_" + tag);
        }
    }
}
