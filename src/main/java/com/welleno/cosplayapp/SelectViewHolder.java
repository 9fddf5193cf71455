/*
 * Holds the image and toggle views of one SelectImageAdapter cell so recycled cells are rebound
 * without looking them up again.
 */
package com.welleno.cosplayapp;

import android.widget.ImageView;
import android.widget.ToggleButton;

class SelectViewHolder {
    public ImageView image;
    public ToggleButton toggle;

    SelectViewHolder(final SelectImageAdapter owner) {
        this.owner = owner;
    }

    final SelectImageAdapter owner;
}
