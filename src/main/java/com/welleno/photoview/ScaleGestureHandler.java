/*
 * Adds pinch-scale detection on top of BaseGestureDetector by feeding each touch event to the
 * platform ScaleGestureDetector, whose callbacks go to a ScaleListener holding this handler.
 */
package com.welleno.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 缩放手势检测器
 * 
 * 
 */
@TargetApi(8)
class ScaleGestureHandler extends BaseGestureDetector {

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(
			this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleGestureHandler(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees the event first; its return value is ignored, so the result
		// comes from the base class.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
