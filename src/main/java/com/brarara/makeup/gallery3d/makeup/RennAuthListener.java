/*
 * Callback registered by ShareController.authorizeRenn that reports to the controller's handler
 * with type 4.
 */
package com.brarara.makeup.gallery3d.makeup;

import com.brarara.makeup.util.ResourceHelper;

class RennAuthListener implements com.renn.rennsdk.d_2 {
    final ShareController controller;

    RennAuthListener(final ShareController controller) {
        this.controller = controller;
    }

    @Override
    public void a() {
        // Posts what 0, type 4, with the Community_Authorize_Success text.
        controller.sendResultMessage(
                0,
                ShareController.activity
                        .getBaseContext()
                        .getString(ResourceHelper.getResId(ShareController.activity,
                                "Community_Authorize_Success", "string")),
                4);
    }

    /**
     * This callback posts nothing.
     */
    @Override
    public void b() {
    }
}
