/*
 * Forwards a tap to the AdView listener's onPrimaryClick. With no listener set, the tap does
 * nothing.
 */
package com.lanveria.boyaaad.widget;

import android.view.View;

class PrimaryClickListener  implements View.OnClickListener
{
  final AdView owner;
  PrimaryClickListener(AdView adView)
  {
    this.owner = adView;
  }

  @Override
  public void onClick(View view)
  {
    if (this.owner.listener != null)
      this.owner.listener.onPrimaryClick();
  }
}
