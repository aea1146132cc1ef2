// Stand-in for the device's media store (content://media): an in-memory table of images with the
// usual image columns; insert, query, update, delete and file opening, seeded from a folder of photos.
package com.brarara.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaStoreProvider extends ContentProvider {
	private static final String TABLE = "images";
	private SQLiteOpenHelper helper;

	/** Registers the provider and copies the photos of the folder into the camera folder, one row each. */
	public static void install(Context context, File photos) {
		MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		File[] files = photos.listFiles();
		if (files == null) {
			return;
		}
		java.util.Arrays.sort(files);
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		long time = System.currentTimeMillis() - files.length * 1000L;
		for (File file : files) {
			File copy = new File(dir, file.getName());
			try {
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(copy.getPath(), options);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, copy.getPath());
			values.put(MediaStore.Images.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
			values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATE_TAKEN, time += 1000);
			values.put(MediaStore.Images.Media.WIDTH, options.outWidth);
			values.put(MediaStore.Images.Media.HEIGHT, options.outHeight);
			values.put(MediaStore.Images.Media.SIZE, copy.length());
			provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	@Override
	public boolean onCreate() {
		// A null name gives an in-memory database, so the rows last only as long as this provider,
		// unlike the platform's media store, which keeps its table on disk.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
						+ " title TEXT, _display_name TEXT, description TEXT, mime_type TEXT, datetaken INTEGER,"
						+ " date_added INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0,"
						+ " width INTEGER, height INTEGER, _size INTEGER, latitude REAL, longitude REAL,"
						+ " bucket_id TEXT, bucket_display_name TEXT, is_private INTEGER, picasa_id TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The row id a uri such as content://media/external/images/media/3 names, or null. */
	private static String id(Uri uri) {
		return uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
	}

	private static String where(Uri uri, String selection) {
		return id(uri) == null ? selection : DatabaseUtils.concatenateWhere(selection, "_id=?");
	}

	private static String[] args(Uri uri, String[] args) {
		return id(uri) == null ? args : DatabaseUtils.appendSelectionArgs(args, new String[] {id(uri)});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, args), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Any uri, a whole collection or a single row, gives image/jpeg here, unlike the
		// platform's media store, which answers with the collection's directory type or the row's
		// own MIME type.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		long now = System.currentTimeMillis();
		if (!row.containsKey(MediaStore.Images.Media.DATE_ADDED)) {
			row.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
		}
		if (!row.containsKey(MediaStore.Images.Media.DATA)) {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
			dir.mkdirs();
			String title = row.getAsString(MediaStore.Images.Media.TITLE);
			row.put(MediaStore.Images.Media.DATA, new File(dir, (title != null ? title : "IMG_" + now) + ".jpg").getPath());
		}
		long id = helper.getWritableDatabase().insert(TABLE, null, row);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Only the row goes: the image file stays on disk and no observer is notified, unlike the
		// platform's media store, which also deletes the file and notifies.
		return helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, args));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, args));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			File file = new File(cursor.getString(0));
			file.getParentFile().mkdirs();
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		} finally {
			cursor.close();
		}
	}
}
