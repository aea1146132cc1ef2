/*
 * Single callback fired by CloseClickListener when the AdView close button is tapped.
 */
package com.lanveria.boyaaad.widget;

/**
 * 屏幕广告上点击关闭按钮的监听
 */
public abstract interface CloseListener
{
  public abstract void onClose();
}
