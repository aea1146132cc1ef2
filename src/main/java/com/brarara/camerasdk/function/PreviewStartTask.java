/*
 * Runnable that clicks the activity's shutter through the CameraFunction it was built with.
 */
package com.brarara.camerasdk.function;

class PreviewStartTask implements Runnable {
    final CameraFunction function;

    PreviewStartTask(CameraFunction function) {
        this.function = function;
    }

    @Override
    public void run() {
        function.activity.performShutterClick();
    }
}
