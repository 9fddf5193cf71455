package com.welleno.photoview;

import android.view.ScaleGestureDetector;

/**
 * 把系统缩放手势（比例与焦点）转交给 ScaleGestureHandler 的 OnGestureListener。
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	private final ScaleGestureHandler handler;

	ScaleListener(ScaleGestureHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		if (Float.isNaN(factor) || Float.isInfinite(factor)) {
			return false;
		}
		if (handler.listener != null) {
			handler.listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// nothing to finish: every step was applied in onScale
	}
}
