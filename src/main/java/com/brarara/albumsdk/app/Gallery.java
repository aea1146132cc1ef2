/*
 * Shows the media store's photos in a grid and passes the tapped one on through handOn. onCreate
 * queries the id and title columns and binds them to each cell with a SimpleCursorAdapter, and
 * setViewValue turns the id into a decoded thumbnail. The cursor stays open while the grid reads
 * it and is closed in onDestroy. The exit receiver registered in onCreate is unregistered there
 * too, so the two calls must stay paired.
 */
package com.brarara.albumsdk.app;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.brarara.albumsdk.base.MediaStoreHelper;
import com.brarara.boyaacamera.R;
import com.brarara.library.app.BaseActivity;

/**
 * The photo picker: lists the media store's photos, newest first. The chosen one goes to the
 * caller's goto_packname/goto_path (with makeup_module and makeup_theme), or back as the result.
 */
public class Gallery extends BaseActivity implements AdapterView.OnItemClickListener, SimpleCursorAdapter.ViewBinder {
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyalbum_gallery);
		registerReceiver(exitActivityBroadcastReceiver, new IntentFilter(ACTION_EXIT_CAMERA));
		// The same array names the query's columns and the adapter's source columns, so _ID feeds
		// the image view and TITLE the title view, in that order.
		String[] columns = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE};
		cursor = MediaStoreHelper.queryPhotos(getContentResolver(), columns);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.gyalbum_gallery_item, cursor, columns,
				new int[] {R.id.gyalbum_item_image, R.id.gyalbum_item_title}, 0);
		adapter.setViewBinder(this);
		GridView grid = (GridView) findViewById(R.id.gyalbum_grid);
		grid.setEmptyView(findViewById(R.id.gyalbum_empty));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public boolean setViewValue(View view, Cursor c, int column) {
		// Returning false lets the adapter set the title text itself; only the image cell needs
		// its id turned into a picture.
		if (view.getId() != R.id.gyalbum_item_image) {
			return false;
		}
		// The bound column is _ID, so the row's content Uri is built from it. The thumbnail is
		// about 200 pixels on its longer side and is null when the picture can't be read.
		Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(column));
		((ImageView) view).setImageBitmap(MediaStoreHelper.loadThumbnail(getContentResolver(), uri, 200));
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a cursor adapter the item id is the row's _ID, so this rebuilds the same Uri the
		// thumbnail used.
		handOn(this, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitActivityBroadcastReceiver);
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	/**
	 * Hands a picture on as the activity's caller asked: to goto_packname/goto_path with the data
	 * Uri (and makeup_module, makeup_theme when given), finishing unless is_finish is false; else as the result.
	 */
	public static void handOn(Activity activity, Uri uri) {
		Intent caller = activity.getIntent();
		String packname = caller.getStringExtra("goto_packname");
		if (packname != null) {
			Intent intent = new Intent().setClassName(packname, caller.getStringExtra("goto_path")).setData(uri);
			// -1 stands for a missing extra, so a makeup_module actually given as -1 is not passed
			// on.
			if (caller.getIntExtra("makeup_module", -1) != -1) {
				intent.putExtra("makeup_module", caller.getIntExtra("makeup_module", 1));
			}
			if (caller.getIntExtra("makeup_theme", -1) != -1) {
				intent.putExtra("makeup_theme", caller.getIntExtra("makeup_theme", 1));
			}
			activity.startActivity(intent);
			// Passing is_finish as false keeps the picker open under the started activity; without
			// the extra the picker finishes.
			if (caller.getBooleanExtra("is_finish", true)) {
				activity.finish();
			}
		} else {
			// Without a target package this acts as a plain pick: RESULT_OK with the Uri as data,
			// then finish.
			activity.setResult(RESULT_OK, new Intent().setData(uri));
			activity.finish();
		}
	}
}
