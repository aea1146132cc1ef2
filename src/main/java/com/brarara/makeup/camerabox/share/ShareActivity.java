package com.brarara.makeup.camerabox.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brarara.boyaacamera.R;

/**
 * The app's own share screen: with a picture ("picpath", a Uri) it shares the picture, without one
 * (state 1) the app's store page; the user picks the app to share with.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String picture = getIntent().getStringExtra("picpath");
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (picture != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(picture));
		} else {
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content));
		startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
		finish();
	}
}
