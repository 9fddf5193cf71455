/*
 * Memory cache of bitmaps keyed by string; sizeOf counts bytes, so the maxSize given to LruCache
 * is a byte budget.
 */
package com.welleno.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageDisplayHelper owner;
	BitmapLruCache(ImageDisplayHelper owner,int maxSize){
		super(maxSize);
		this.owner = owner;
	}
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
	/**
	 * Row stride times height: a 100x50 ARGB_8888 bitmap has 400-byte rows, giving 20000.
	 */
	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
