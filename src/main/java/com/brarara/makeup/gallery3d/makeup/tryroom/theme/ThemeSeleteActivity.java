package com.brarara.makeup.gallery3d.makeup.tryroom.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;

/**
 * Try-on: lists the makeup themes; a tapped theme is tried on a photo picked in the gallery, in the
 * editor's makeup module.
 */
public class ThemeSeleteActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setId(R.id.makeup_theme_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.theme_list)));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, Gallery.class);
		intent.putExtra("goto_path", "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		intent.putExtra("makeup_module", 2);
		startActivity(intent);
	}
}
