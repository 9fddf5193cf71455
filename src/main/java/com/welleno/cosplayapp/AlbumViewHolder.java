/*
 * Holds the icon and name views of one album row so AlbumAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.welleno.cosplayapp;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    public ImageView icon;
    public TextView name;

    AlbumViewHolder(final AlbumAdapter owner) {
        this.owner = owner;
    }

    final AlbumAdapter owner;
}
