/*
 * Runs AdView layout and state changes on the looper of the thread that creates the AdView, chosen
 * by message code.
 */
package com.lanveria.boyaaad.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AdHandler  extends Handler
{
  final AdView owner;
  AdHandler(AdView adView)
  {
    this.owner = adView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Codes 10004 and 10002 both apply the small layout, 10003 clears isBusy, and any other code
    // does nothing.
    switch (msg.what)
    {
    case 10004:
      this.owner.layoutSmallAd();
      break;
    case 10002:
      this.owner.layoutSmallAd();
      break;
    case 10003:
      this.owner.isBusy = false;
    }
  }
}
