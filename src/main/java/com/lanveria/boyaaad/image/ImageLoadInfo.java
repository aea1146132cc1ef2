package com.lanveria.boyaaad.image;

/**
 * One image load: the URL, the view it goes to and the callback that shows it.
 */
class ImageLoadInfo {

	final String uri;
	final ImageViewTarget target;
	final ImageListener listener;

	ImageLoadInfo(String uri, ImageViewTarget target, ImageListener listener) {
		this.uri = uri;
		this.target = target;
		this.listener = listener;
	}
}
