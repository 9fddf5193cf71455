/*
 * Caches the single ImageView of an item_photo row so PhotoAdapter can reuse it.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;

public class PhotoViewHolder {
	
	ImageView photoImage;
	
	final PhotoAdapter adapter;

    public PhotoViewHolder(PhotoAdapter adapter)
    {
        this.adapter = adapter;
    }
}
