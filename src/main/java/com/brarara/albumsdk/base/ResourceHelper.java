package com.brarara.albumsdk.base;

/**
 * The album SDK's name for the app's resource look-ups.
 */
public class ResourceHelper extends com.brarara.makeup.util.ResourceHelper {
}
