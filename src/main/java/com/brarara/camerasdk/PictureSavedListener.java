/*
 * Type for saved-picture callbacks; it declares no methods.
 */
package com.brarara.camerasdk;

interface PictureSavedListener {
}
