package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.brarara.albumsdk.base.MediaStoreHelper;

/**
 * The newest picture of the media store, small, for the gallery button.
 */
class GalleryThumbnail {
	private final Uri uri;
	private final Bitmap bitmap;

	private GalleryThumbnail(Uri uri, Bitmap bitmap) {
		this.uri = uri;
		this.bitmap = bitmap;
	}

	/** 1 and the thumbnail in out[0] when there is a picture, 0 when there is none. */
	static int loadLatest(ContentResolver resolver, GalleryThumbnail[] out) {
		Cursor cursor = MediaStoreHelper.queryPhotos(resolver, new String[] {MediaStore.Images.Media._ID});
		if (cursor == null) {
			return 0;
		}
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
			out[0] = new GalleryThumbnail(uri, MediaStoreHelper.loadThumbnail(resolver, uri, 160));
			return 1;
		} finally {
			cursor.close();
		}
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	Object getTag() {
		return uri;
	}
}
