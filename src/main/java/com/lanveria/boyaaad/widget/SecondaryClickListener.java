/*
 * Forwards a tap to the AdView listener's onSecondaryClick. With no listener set, the tap does
 * nothing.
 */
package com.lanveria.boyaaad.widget;

import android.view.View;

class SecondaryClickListener  implements View.OnClickListener
{
  final AdView owner;
  SecondaryClickListener(AdView adView)
  {
    this.owner = adView;
  }

  @Override
  public void onClick(View view)
  {
    if (this.owner.listener != null)
      this.owner.listener.onSecondaryClick();
  }
}
