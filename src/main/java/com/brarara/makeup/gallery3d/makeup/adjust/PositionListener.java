/*
 * Receives PositionController's cancel (onOpen) and confirm (onClose) notices.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

public interface PositionListener {
    public void onOpen();
    public void onClose();
}
