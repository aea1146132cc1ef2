// Stand-in for the native gpuimage library's skin-beauty parameters: keeps the level and the
// smoothing that FilterEngine.applyFilter applies.
package com.brarara.gpuimage;

public class GPUImageNativeLibrary {
	static int level;
	static int smoothing;

	public static void skinBeautySetParameter(int level, int smoothing) {
		GPUImageNativeLibrary.level = level;
		GPUImageNativeLibrary.smoothing = smoothing;
	}
}
