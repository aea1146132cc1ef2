package com.brarara.camerasdk;

/**
 * JPEG quality for the camera's "jpeg-quality" parameter, by quality name.
 */
class JpegQualityMapper {
	static int getQuality(String quality) {
		if ("superfine".equals(quality)) {
			return 95;
		} else if ("fine".equals(quality)) {
			return 85;
		}
		return 70;
	}
}
