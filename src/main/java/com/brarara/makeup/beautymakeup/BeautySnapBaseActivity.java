/*
 * Base activity whose onResume and onPause each pass this activity to a static call in the
 * com.facebook package, so every subclass that calls super gets both calls.
 */
package com.brarara.makeup.beautymakeup;

import com.brarara.library.app.BaseActivity;

public class BeautySnapBaseActivity extends BaseActivity  {
	
	@Override
    protected void onResume() {
        super.onResume();
        com.facebook.a.a_2.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.facebook.a.a_2.b(this);
    }
}
