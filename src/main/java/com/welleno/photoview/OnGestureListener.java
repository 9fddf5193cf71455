/*
 * Callback contract through which gesture detectors report drags, flings and pinch-scales with
 * their coordinates.
 */
package com.welleno.photoview;

/**
 * 手势监听类
 * 
 * 
 */
public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);

}
