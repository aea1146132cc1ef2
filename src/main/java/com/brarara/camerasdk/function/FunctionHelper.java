/*
 * Holds a back-reference to its CameraFunction and declares no behaviour.
 */
package com.brarara.camerasdk.function;

public class FunctionHelper {
    final CameraFunction function;

    protected FunctionHelper(CameraFunction function) {
        this.function = function;
    }
}
