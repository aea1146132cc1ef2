package com.brarara.makeup.gallery3d.data;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads what the email app's attachment provider does not give as columns.
 */
public class EmailAttachmentHelper {

	/**
	 * The EXIF orientation code of the attached picture, read from its stream; 0 when it can't be
	 * read.
	 */
	public static int getAttachmentPath(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
