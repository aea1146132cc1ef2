package com.brarara.makeup.gallery3d.makeup.tryroom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the makeup products of the "keys" extra ("'Lips1','Shadow2'"), the items of the tried-on
 * makeup.
 */
public class MakeupProductActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] keys = getIntent().getStringExtra("keys").replace("'", "").split(",");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, keys));
		setContentView(list);
	}
}
