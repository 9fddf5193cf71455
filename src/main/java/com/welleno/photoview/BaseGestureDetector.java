/*
 * Turns raw touch events into drag deltas and a fling on release. ACTION_DOWN starts a
 * VelocityTracker and records a start point. Moves past touch slop become onDrag calls while that
 * point follows the finger. ACTION_UP reports onFling when the speed reaches the system minimum.
 * reset then recycles the tracker, so each gesture owns exactly one.
 */
package com.welleno.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 拖动 / 快速滑动检测：跟踪一个手指（抬起时换到另一个手指），把位移交给 OnGestureListener.onDrag，
 * 松手速度够快时交给 onFling（速度为手指的速度，px/s）。缩放由子类 ScaleGestureHandler 负责。
 */
class BaseGestureDetector {

	private static final int INVALID_POINTER = -1;

	/** Receives drags, flings and (through ScaleListener) scales. */
	OnGestureListener listener;

	private final float touchSlop;
	private final float minimumVelocity;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private float lastX, lastY;
	/**
	 * Id of the finger being followed; INVALID_POINTER between gestures.
	 */
	private int activePointerId = INVALID_POINTER;

	BaseGestureDetector(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minimumVelocity = config.getScaledMinimumFlingVelocity();
	}

	void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	/** True while a scale gesture runs; the base detector never scales. */
	public boolean isInProgress() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			lastX = ev.getX();
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			int index = pointerIndex(ev);
			float x = ev.getX(index);
			float y = ev.getY(index);
			float dx = x - lastX;
			float dy = y - lastY;
			if (!dragging) {
				// lastX and lastY stay at the down point until dragging starts, so the distance
				// builds up: with touchSlop 8, a move of 5 and 6 gives about 7.8 and is not yet a
				// drag.
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				// Drags are dropped while isInProgress reports a scale, so a pinch does not also
				// pan.
				if (!isInProgress() && listener != null) {
					listener.onDrag(dx, dy);
				}
				lastX = x;
				lastY = y;
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// the tracked finger left: continue with another one
			int index = ev.getActionIndex();
			if (ev.getPointerId(index) == activePointerId) {
				// If the tracked finger at index 0 lifts, the one at index 1 takes over, and the
				// reverse; lastX and lastY jump to the new finger so the next move gives no false
				// delta.
				int newIndex = index == 0 ? 1 : 0;
				activePointerId = ev.getPointerId(newIndex);
				lastX = ev.getX(newIndex);
				lastY = ev.getY(newIndex);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null) {
				int index = pointerIndex(ev);
				lastX = ev.getX(index);
				lastY = ev.getY(index);
				velocityTracker.addMovement(ev);
				// Units of 1000 give velocity in pixels per second, matching minimumVelocity.
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				float vy = velocityTracker.getYVelocity();
				if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity && listener != null) {
					listener.onFling(lastX, lastY, vx, vy);
				}
			}
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		}
		return true;
	}

	private int pointerIndex(MotionEvent ev) {
		int index = ev.findPointerIndex(activePointerId);
		return index < 0 ? 0 : index;
	}

	private void reset() {
		activePointerId = INVALID_POINTER;
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
