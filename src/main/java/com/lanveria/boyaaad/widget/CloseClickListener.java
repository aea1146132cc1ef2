/*
 * Forwards a close-button tap on an AdView to its closeListener. With no listener set, the tap
 * does nothing.
 */
package com.lanveria.boyaaad.widget;

import android.view.View;

class CloseClickListener  implements View.OnClickListener
{
  final AdView owner;
  CloseClickListener(AdView adView)
  {
    this.owner = adView;
  }

  @Override
  public void onClick(View view)
  {
    if (this.owner.closeListener != null)
    	this.owner.closeListener.onClose();
  }
}
