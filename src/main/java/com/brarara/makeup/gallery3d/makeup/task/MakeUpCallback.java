package com.brarara.makeup.gallery3d.makeup.task;

/**
 * Receives the pictures of a makeup render that was handed a callback.
 */
public interface MakeUpCallback extends BitmapListener {
}
