package com.lanveria.boyaaad.widget;

import android.view.View;

import com.lanveria.boyaaad.exposure.AdManager;

class FloatIconClickListener implements View.OnClickListener 
{
  final FloatIconView owner;
  FloatIconClickListener(FloatIconView iconView)
  {
    this.owner = iconView;
  }

  @Override
  public void onClick(View view)
  {
    // Refreshes the shared activity timestamp, then reopens the float view with AdManager.appKey
    // and appSecret as its two texts.
    AdWindowManager.lastClickTime = System.currentTimeMillis();
    AdWindowManager.showFloatView(this.owner.context, AdManager.appKey, AdManager.appSecret);
  }
}
