/*
 * Plain holder for one explore row's title text, artwork image view and check-mark image.
 */
package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The views of one explore row, kept in the row's tag.
 */
final class ViewHolder {
    TextView title;
    SimpleDraweeView icon;
    ImageView checkbox;
}
