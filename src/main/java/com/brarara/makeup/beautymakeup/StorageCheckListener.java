/*
 * Every checked change of the storage switch is written through the panel's saveBoolean under
 * key_setting_storage, so the stored flag follows the switch.
 */
package com.brarara.makeup.beautymakeup;

import android.widget.CompoundButton;

class StorageCheckListener implements
        CompoundButton.OnCheckedChangeListener {

    final SettingsPanel panel;

    StorageCheckListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        panel.saveBoolean("key_setting_storage", isChecked);
    }
}
