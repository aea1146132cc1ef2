package com.lanveria.boyaaad.widget;

import android.view.View;

/**
 * Forwards to closeListener. Does nothing when none is assigned.
 */
class CloseClickListener  implements View.OnClickListener
{
  final AdView owner;
  CloseClickListener(AdView paramAdView)
  {
    this.owner = paramAdView;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.owner.closeListener != null)
    	this.owner.closeListener.onClose();
  }
}
