/*
 * Drives the camera settings panel: a shutter-sound toggle, a self-timer toggle and a flash button
 * that cycles the flash switcher. At construction it finds the views, attaches click handling and
 * loads the stored state into them. Each click flips its setting, updates the views' selected
 * state, saves the value to the shared preferences file and logs an analytics event. Sound and
 * timer clicks also notify the SettingChangeListener with a key.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.brarara.albumsdk.ViewIds;
import com.brarara.albumsdk.base.ResourceHelper;
import com.brarara.camerasdk.ui.FlashSwitcher;
import com.umeng.analytics.MobclickAgent;

public class SettingsPanel implements View.OnClickListener {
    private FlashSwitcher flashSwitcher;
    private View flashButton;
    private View settingsView;
    private View shutterSoundButton;
    private View timerButton;
    private int qualityState;
    private TextView delayText;
    /**
     * The timer value last read or chosen; the timer counts as on only when it equals "3s",
     * ignoring case.
     */
    private String delayValue;
    /**
     * Mirrors the stored shutter-sound preference, which defaults to false.
     */
    private boolean shutterSoundOn = false;
    private CameraActivity activity;
    private SettingChangeListener listener;

    public SettingsPanel(Activity context) {
        // The context must be a CameraActivity, or the cast throws.
        this.activity = (CameraActivity) context;
        initViews();
    }

    private void applyQuality(int state) {
    }

    private void updateDelayViews(String value) {
        // Any value other than "3s" shows both timer views as unselected.
        if (!value.equalsIgnoreCase("3s")) {
            delayText.setSelected(false);
            timerButton.setSelected(false);
        } else {
            delayText.setSelected(true);
            timerButton.setSelected(true);
        }
    }

    private void initViews() {
        // The sound, delay and flash buttons and the delay text must exist in the layout, because
        // listeners and selection are set on them without null checks. The flash switcher may be
        // absent.
        settingsView = activity.findViewById(ResourceHelper.getIdRes(activity, "gycamera_setting"));
        shutterSoundButton = activity.findViewById(ViewIds.soundButton);
        timerButton = activity.findViewById(ViewIds.delayButton);
        delayText = (TextView) activity.findViewById(ResourceHelper.getIdRes(activity, "gycamera_setting_Delay_text"));
        shutterSoundButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        flashButton = activity.findViewById(ViewIds.flashButton);
        flashButton.setOnClickListener(this);
        flashSwitcher = (FlashSwitcher) activity.findViewById(ViewIds.flashSwitcher);
        // Runs last because it writes into the views found above.
        loadSettings();
    }

    private void loadSettings() {
        shutterSoundOn = loadBoolean("key_shutterSound_state");
        shutterSoundButton.setSelected(shutterSoundOn);

        delayValue = loadDelayValue();
        updateDelayViews(delayValue);

        qualityState = loadQuality();
        applyQuality(qualityState);
    }

    /**
     * Re-reads the flash modes for the current parameters and camera facing, and hides the button
     * when the switcher reports that flash is not available.
     */
    public void refreshFlash() {
        if (flashSwitcher != null) {
            flashSwitcher.updateModes(activity.getParameters(), activity.getCameraFacing());
            if (flashSwitcher.isAvailable()) {
                updateFlashIcon();
                flashButton.setVisibility(View.VISIBLE);
            } else {
                flashButton.setVisibility(View.GONE);
            }
        }
    }

    public void setFlashModeListener(OnPathChosenListener listener) {
        if (flashSwitcher != null) {
            flashSwitcher.setListener(listener);
        }
    }

    public void setListener(SettingChangeListener changeListener) {
        this.listener = changeListener;
    }

    public void saveString(String key, String value) {
        // commit writes synchronously, and every setting here uses this same preferences file.
        SharedPreferences prefs = activity.getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences prefs = activity.getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean loadBoolean(String key) {
        SharedPreferences prefs = activity.getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * Both auto and on show the button selected and off clears it; any other tag, or null, leaves
     * it unchanged.
     */
    public void updateFlashIcon() {
        if (flashButton != null) {
            String flashTag = getFlashTag();
            if ("auto".equalsIgnoreCase(flashTag)) {
                flashButton.setSelected(true);
            } else if ("on".equalsIgnoreCase(flashTag)) {
                flashButton.setSelected(true);
            } else if ("off".equalsIgnoreCase(flashTag)) {
                flashButton.setSelected(false);
            }
        }
    }

    /**
     * Returns null when there is no switcher or it has no tag; a tag that is not a String would
     * fail the cast.
     */
    public String getFlashTag() {
        if (flashSwitcher != null) {
            Object tag = flashSwitcher.getTag();
            if (tag != null) {
                return (String) tag;
            }
        }

        return null;
    }

    public void show() {
        if (settingsView != null && !settingsView.isShown()) {
            settingsView.setVisibility(View.VISIBLE);
        }

        // Re-read on each show so the timer views match the stored value.
        delayValue = loadDelayValue();
        updateDelayViews(delayValue);
    }

    public void hide() {
        if (settingsView != null && settingsView.isShown()) {
            settingsView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return settingsView != null && settingsView.isShown();
    }

    public String loadDelayValue() {
        SharedPreferences prefs = activity.getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
        // When no timer value is stored, the localized off label is returned.
        return prefs.getString("", activity.getString(ResourceHelper.getStringRes(activity, "gycamera_setting_btn_off")));
    }

    public int loadQuality() {
        SharedPreferences prefs = activity.getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
        // Defaults to 1 when no quality has been saved.
        return prefs.getInt("key_photoquality_state", 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Flips and saves the shutter-sound flag, then notifies the listener with its key.
        if (view.getId() == ViewIds.soundButton) {
            shutterSoundOn = !shutterSoundOn;
            shutterSoundButton.setSelected(shutterSoundOn);
            saveBoolean("key_shutterSound_state", shutterSoundOn);
            if (listener != null) {
                listener.onSettingChanged("key_shutterSound_state");
            }

            MobclickAgent.onEvent(activity, "gycamera_settings_sound");

        } else if (view.getId() == ViewIds.delayButton) {
            // Toggle the self-timer between off and three seconds
            if ("3s".equalsIgnoreCase(loadDelayValue())) {
                // The toggle reads the stored value, not delayValue, so it flips whatever was last
                // saved.
                delayValue = activity.getString(ResourceHelper.getStringRes(activity, "gycamera_setting_btn_off"));
            } else {
                delayValue = activity.getString(ResourceHelper.getStringRes(activity, "gycamera_delay_time3"));
            }
            updateDelayViews(delayValue);

            // A value other than "3s" is saved as the off label; otherwise the chosen value is
            // saved.
            if (!delayValue.equalsIgnoreCase("3s")) {
                saveString("", activity.getString(ResourceHelper.getStringRes(activity, "gycamera_setting_btn_off")));
            } else {
                saveString("", delayValue);
            }
            if (listener != null) {
                listener.onSettingChanged("");
            }
            MobclickAgent.onEvent(activity, "gycamera_settings_timer");
        } else if (id == ViewIds.flashButton) {
            if (flashSwitcher != null) {
                // The switcher moves itself to its next mode, and the icon then follows its new
                // tag.
                flashSwitcher.switchMode(flashSwitcher);
                updateFlashIcon();
            }

            MobclickAgent.onEvent(activity, "gycamera_settings_flash");
        }
    }
}
