// Stand-in for the maker's separate photo-editor app (the imageedit SDK): shows the photo it is
// given (the intent's data Uri) and edits nothing.
package com.brarara.sdk.imageedit.editphoto;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class EditPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		photo.setImageURI(getIntent().getData());
		setContentView(photo);
	}
}
