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
import com.brarara.makeup.gallery3d.makeup.helper.ThemeListBuilder;
import com.brarara.makeup.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Try-on: lists the makeup module's themes, as its theme strip does (Style0, then the styles of
 * res/style); a tapped theme is tried on a photo picked in the gallery, in the editor's makeup
 * module, which opens with that theme ("makeup_theme", its place in the strip).
 */
public class ThemeSeleteActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> themes = new ArrayList<String>();
		themes.add(getString(R.string.Style0));
		String[] files = ThemeListBuilder.styleFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			themes.add(getString(ResourceHelper.getResourceId(this, files[i].substring(0, files[i].indexOf('.')), "string")));
		}
		ListView list = new ListView(this);
		list.setId(R.id.makeup_theme_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, themes));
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
		intent.putExtra("makeup_theme", position);
		startActivity(intent);
	}
}
