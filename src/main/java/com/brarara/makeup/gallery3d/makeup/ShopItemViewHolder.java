/*
 * Plain holder for one shop row's title, subtitle and action button views.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.widget.Button;
import android.widget.TextView;

public class ShopItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public Button actionButton;
}
