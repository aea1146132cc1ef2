/*
 * Callback that QqShareTask passes to the QQ share call. Only an error is reported: it goes to the
 * controller's handler as what -1, type 3, with the camera_share_qq_toast1 text.
 */
package com.brarara.makeup.gallery3d.makeup;

import com.brarara.makeup.util.ResourceHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final QqShareTask task;

    QqShareListener(final QqShareTask observer) {
        this.task = observer;
    }

    /**
     * Cancel and completion post nothing to the handler.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(final Object object) {
    }

    @Override
    public void onError(final UiError uiError) {
        // Reaches the controller through its task and gets the text through the static
        // ShareController.activity.
        this.task.owner
                .sendResultMessage(
                        -1,
                        ShareController.activity
                                .getBaseContext()
                                .getString(
                                        ResourceHelper.getResId(
                                                ShareController.activity,
                                                "camera_share_qq_toast1",
                                                "string")),
                        3);
    }
}
