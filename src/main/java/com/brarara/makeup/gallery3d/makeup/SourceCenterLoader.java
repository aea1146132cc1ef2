package com.brarara.makeup.gallery3d.makeup;

/**
 * The source center's loader; the screen keeps a field of it and calls nothing on it.
 */
class SourceCenterLoader {
}
