/*
 * Base for camera shooting modes that fire the shutter through a main-looper handler. forMode
 * picks the class. requestShutter queues message 100, which CameraHandler turns into
 * performShutterClick. stop drops all pending messages before the onStop hook, and preview frames
 * go into frameData and then the empty processFrame hook.
 */
package com.brarara.camerasdk.function;

import android.hardware.Camera;
import android.os.Handler;

import com.brarara.camerasdk.CameraActivity;

public class CameraFunction {
    
    public boolean active;
    public boolean ready;
    public boolean processing;
    protected CameraActivity activity;
    protected byte[] frameData;
    protected FunctionHelper helper;

    /** Mode 3 shoots on a smile, 7 on the voice; any other is the plain camera (1). */
    public static CameraFunction forMode(CameraActivity activity, int mode) {
        // Only mode 7 gets a subclass; mode 3 keeps the base class with its mode field set to 3.
        CameraFunction function = mode == 7 ? new VoiceFunction(activity) : new CameraFunction(activity);
        if (mode == 3) {
            function.mode = 3;
        }
        return function;
    }

    private int mode = 1;

    public CameraFunction(CameraActivity activity) {
        active = false;
        ready = false;
        processing = false;
        handler = null;
        this.activity = activity;
        // Bound to the main looper, so shutter clicks run on the UI thread whichever thread
        // requests them.
        handler = new CameraHandler(this, this.activity.getMainLooper());
        helper = new FunctionHelper(this);
    }

    private final Runnable timeoutTask = new PreviewStartTask(this);
    public Handler handler;
    public void requestShutter() {
        // Skips the send when one is already queued, so repeated requests fire a single shutter.
        if(!handler.hasMessages(100))
            handler.sendEmptyMessage(100);
    }

    public void onPreviewFrame(byte[] frameData, Camera camera) {
        this.frameData = frameData;
        processFrame();
    }

    protected void processFrame() {
    }

    public void onStart() {
    }

    protected void onStop() {
    }

    protected void onTimeout() {
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        onStop();
    }

    public int getMode() {
        return mode;
    }

    public boolean isSupported() {
        return true;
    }
}
