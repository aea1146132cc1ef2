/*
 * Drives a two-level panel. The settings list slides over the main content, the quality chooser
 * slides over the list, and handleBack undoes one level at a time. The quality index is stored
 * under key_photoquality_state with a default of 1, and the storage flag under key_setting_storage
 * with a default of true. Option clicks and restoreState both go through selectQuality, so the
 * highlighted option, the label and the stored index change together. updateStorageEnabled
 * disables the storage controls when DeviceUtil reports no external storage.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.library.util.ViewUtils;
import com.brarara.makeup.gallery3d.makeup.ui.Switch;
import com.lanvetro.market.util.DeviceUtil;

/**
 * Runs the photo settings screen: quality level and storage switch, both kept in the
 * "com.brarara.gycamera" preferences. The views must already be in the activity's layout, because
 * the constructor looks them up at once.
 */
public class SettingsPanel implements View.OnClickListener {

    /**
     * The main content that the settings parent layout slides in over and back out from.
     */
    private View contentLayout;
    private View settingsParentLayout;
    private View backButton;
    private TextView titleText;
    private View settingsLayout;
    private View qualityItem;
    private TextView qualityValueText;
    private View qualityLayout;
    /**
     * The three quality choices. selectQuality leaves at most one of them selected.
     */
    private View normalOption, standardOption, highOption;
    private View storageLayout;
    private Switch storageSwitch;
    private Activity activity;

    /**
     * The activity's layout must already contain every looked-up view. Otherwise initViews
     * dereferences a null view and throws.
     */
    public SettingsPanel(Activity context) {
        activity = context;
        initViews();
    }

    /**
     * Sets the label for indexes 0 to 2. Any other index leaves the text unchanged.
     */
    private void showQualityLabel(int index) {
        if (index == 0) {
            qualityValueText
                    .setText(R.string.makeup_about_photo_setting_quality_normal);
        } else if (index == 1) {
            qualityValueText
                    .setText(R.string.makeup_about_photo_setting_quality_standard);
        } else if (index == 2) {
            qualityValueText
                    .setText(R.string.makeup_about_photo_setting_quality_hight);
            normalOption.setSelected(true);
        }
    }

    /**
     * Updates the label, saves the index and selects exactly one option. An index outside 0 to 2,
     * such as a stored 5, changes nothing at all.
     */
    private void selectQuality(int index) {
        if (index == 0) {
            showQualityLabel(0);
            saveInt("key_photoquality_state", 0);

            normalOption.setSelected(true);
            standardOption.setSelected(false);
            highOption.setSelected(false);
        } else if (index == 1) {
            showQualityLabel(1);
            saveInt("key_photoquality_state", 1);

            normalOption.setSelected(false);
            standardOption.setSelected(true);
            highOption.setSelected(false);
        } else if (index == 2) {
            showQualityLabel(2);
            saveInt("key_photoquality_state", 2);

            normalOption.setSelected(false);
            standardOption.setSelected(false);
            highOption.setSelected(true);
        }
    }

    private void initViews() {
        contentLayout = activity
                .findViewById(R.id.about_makeup_acticity_content_main_layout);

        settingsParentLayout = activity
                .findViewById(R.id.makeup_about_photo_setting_parent_layout);
        backButton = activity
                .findViewById(R.id.makeup_about_photo_setting_parent_layout_backBtn);
        titleText = (TextView) activity
                .findViewById(R.id.makeup_about_photo_setting_parent_layout_title);

        settingsLayout = activity
                .findViewById(R.id.makeup_about_photo_setting_layout);
        qualityItem = activity
                .findViewById(R.id.makeup_about_photo_setting_layout_quality);
        qualityValueText = (TextView) activity
                .findViewById(R.id.makeup_about_photo_setting_layout_quality_select);
        qualityLayout = activity
                .findViewById(R.id.makeup_about_photo_setting_quality_layout);

        storageLayout = activity
                .findViewById(R.id.makeup_about_photo_setting_layout_storage);
        storageSwitch = (Switch) activity
                .findViewById(R.id.makeup_about_photo_setting_layout_storage_switch);
        // Every checked change of the switch is saved through StorageCheckListener.
        storageSwitch.setOnCheckedChangeListener(new StorageCheckListener(
                this));

        backButton.setOnClickListener(this);
        qualityItem.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
        // No branch in onClick matches the switch's own id, so this click listener does nothing
        // for it. The switch's state changes reach storage only through its check listener.
        storageSwitch.setOnClickListener(this);

        normalOption = activity
                .findViewById(R.id.makeup_about_photo_setting_quality_normal);
        standardOption = activity
                .findViewById(R.id.makeup_about_photo_setting_quality_standard);
        highOption = activity
                .findViewById(R.id.makeup_about_photo_setting_quality_hight);
        normalOption.setOnClickListener(this);
        standardOption.setOnClickListener(this);
        highOption.setOnClickListener(this);

        // Must run after all lookups above, since it touches the switch and the option views.
        restoreState();
    }

    private void restoreState() {
        final boolean on = getBooleanPref("key_setting_storage", true);
        storageSwitch.setChecked(on);

        // selectQuality also writes the index back, so the default 1 gets stored on first run.
        final int index = getQualityPref();
        selectQuality(index);
    }

    public void updateStorageEnabled() {
        try {
            // If the check throws, the exception is printed and the controls keep their current
            // enabled state.
            boolean res = DeviceUtil.hasExternalStorage(activity);
            if (res) {
                ViewUtils.setEnabled(true, new View[]{storageLayout,
                        storageSwitch});
            } else {
                ViewUtils.setEnabled(false, new View[]{storageLayout,
                        storageSwitch});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The screen is back in front: storage may have come or gone meanwhile. */
    public void resume() {
        updateStorageEnabled();
    }

    /**
     * commit writes synchronously before returning, so a read right after sees the new value.
     */
    public void saveInt(String strKey, int value) {
        SharedPreferences backedupPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor backedUpPrefsEditor = backedupPrefs.edit();
        backedUpPrefsEditor.putInt(strKey, value);
        backedUpPrefsEditor.commit();
    }

    public boolean getBooleanPref(String strKey, boolean isdefault) {
        SharedPreferences backedupPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        return backedupPrefs.getBoolean(strKey, isdefault);
    }

    public void showSettings() {
        // Slides the panel in over 400 ms, only when it is not already on screen.
        if (settingsParentLayout != null && !settingsParentLayout.isShown()) {
            ViewUtils.slideIn(contentLayout, settingsParentLayout,
                    400L);
        }
    }

    public void saveBoolean(String strKey, boolean value) {
        SharedPreferences backedupPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor backedUpPrefsEditor = backedupPrefs.edit();
        backedUpPrefsEditor.putBoolean(strKey, value);
        backedUpPrefsEditor.commit();
    }

    public int getQualityPref() {
        SharedPreferences backedupPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        // With nothing stored, the result is 1, which selects the standard quality.
        return backedupPrefs.getInt("key_photoquality_state", 1);
    }

    /**
     * Returns true when it handled the back press. The settings list is checked first; if it is
     * shown, the whole panel slides out, and the quality chooser is hidden and the title reset for
     * next time. If instead the chooser is shown, it slides back to the list. Otherwise the method
     * returns false.
     */
    public boolean handleBack() {
        if (settingsLayout != null && settingsLayout.isShown()) {
            ViewUtils.slideOut(contentLayout, settingsParentLayout,
                    400L);
            qualityLayout.setVisibility(View.GONE);
            titleText.setText(R.string.makeup_about_photo_setting);
            return true;
        } else if (qualityLayout != null && qualityLayout.isShown()) {
            titleText.setText(R.string.makeup_about_photo_setting);
            ViewUtils.slideOut(settingsLayout, qualityLayout,
                    400L);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.makeup_about_photo_setting_parent_layout_backBtn) {
            handleBack();
        } else if (id == R.id.makeup_about_photo_setting_layout_quality) {
            // The title is switched to the quality heading before the chooser slides in over the
            // list.
            titleText.setText(R.string.makeup_about_photo_setting_quality);
            ViewUtils.slideIn(settingsLayout,
                    qualityLayout, 400L);
        } else if (v.getId() == R.id.makeup_about_photo_setting_layout_storage) {
            // Flips the stored flag rather than reading the switch, then saves it and mirrors it
            // on the switch. For example, a stored true becomes false on both.
            boolean newStatus = !getBooleanPref("key_setting_storage", true);
            saveBoolean("key_setting_storage", newStatus);
            storageSwitch.setChecked(newStatus);
        } else if (id == R.id.makeup_about_photo_setting_quality_normal) {
            // selectQuality sets these same selections again and also saves the choice.
            normalOption.setSelected(true);
            standardOption.setSelected(false);
            highOption.setSelected(false);
            selectQuality(0);
        } else if (id == R.id.makeup_about_photo_setting_quality_standard) {
            normalOption.setSelected(false);
            standardOption.setSelected(true);
            highOption.setSelected(false);
            selectQuality(1);
        } else if (id == R.id.makeup_about_photo_setting_quality_hight) {
            normalOption.setSelected(false);
            standardOption.setSelected(false);
            highOption.setSelected(true);
            selectQuality(2);
        }
    }
}
