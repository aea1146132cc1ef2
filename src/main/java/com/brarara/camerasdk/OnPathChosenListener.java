/*
 * Callback receiving a chosen flash mode as a string.
 */
package com.brarara.camerasdk;

public abstract interface OnPathChosenListener {
	public abstract void onFlashModeChosen(String mode);
}
