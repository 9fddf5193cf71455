/*
 * Shows an image that can be pinched between 1x and 3x, dragged, flung and zoomed by double tap.
 * The drawn matrix is baseMatrix, which fits the picture centred in the content box, followed by
 * suppMatrix, which holds the user's zoom and pan. Every change goes through checkBoundsAndApply
 * to keep the picture in view. ScaleGestureHandler feeds onDrag, onFling and onScale, TapListener
 * handles taps, and ZoomRunnable and FlingRunnable animate frame by frame. Loading a new image or
 * resizing resets the zoom to 1.
 */
package com.welleno.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * 可缩放的图片：双指缩放（1~3 倍）、拖动、快速滑动、双击放大 / 还原，单击触发 OnClickListener。
 * 图片在边缘时把横向拖动让给父 View（如 ViewPager），以便翻页。
 */
public class PhotoView extends ImageView implements OnGestureListener {

	/**
	 * Scales are relative to the fitted picture: 1 is fitted, 2 is the double-tap level and 3 is
	 * the pinch limit.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;
	private static final int ZOOM_DURATION = 200;

	/**
	 * Records which horizontal edges of the picture touch the view's sides; checkBoundsAndApply
	 * sets it and onDrag reads it to decide when the parent may take a sideways swipe.
	 */
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	// base: picture fitted into the view; supp: the user's zoom and pan on top of it
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private final ScaleGestureHandler gestureHandler;
	private final GestureDetector tapDetector;
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	private int scrollEdge = EDGE_BOTH;
	private FlingRunnable flingRunnable;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Goes to ImageView directly because this class's own setScaleType ignores every call.
		super.setScaleType(ScaleType.MATRIX);
		gestureHandler = new ScaleGestureHandler(context);
		gestureHandler.setOnGestureListener(this);
		tapDetector = new GestureDetector(context, new TapListener());
		updateBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		updateBaseMatrix();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// always drawn through the matrix
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	// fits the picture into the view (centred) and drops any zoom
	private void updateBaseMatrix() {
		if (suppMatrix == null) {
			return; // called by ImageView's constructor, before the fields exist
		}
		cancelFling();
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		int viewWidth = contentWidth();
		int viewHeight = contentHeight();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// Example: a 400 by 200 picture in a 200 by 300 box is halved to 200 by 100 and
			// shifted down 100 to centre it.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// suppMatrix is applied after baseMatrix, so zoom focus points and pan offsets are in view
		// coordinates.
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// Only uniform postScale and postTranslate touch suppMatrix, so MSCALE_X is its whole
		// zoom, with 1 meaning fitted.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Returns the shared displayRect, which the next call overwrites; copy it if it must be kept.
	 */
	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	// keeps the picture on screen: centred when smaller than the view, edges clamped otherwise
	private void checkBoundsAndApply() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int viewWidth = contentWidth();
		int viewHeight = contentHeight();
		float dx = 0, dy = 0;
		// Example: with view height 300 and a picture 100 tall with its top at 40, dy is 60, so
		// the top lands at 100.
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
			scrollEdge = EDGE_BOTH;
		} else if (rect.left >= 0) {
			dx = -rect.left;
			scrollEdge = EDGE_LEFT;
		} else if (rect.right <= viewWidth) {
			dx = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (gestureHandler.isInProgress()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkBoundsAndApply();
		// at an edge the pager may take the rest of the sideways move
		ViewParent parent = getParent();
		// The parent may intercept only a mostly sideways move that pushes past an edge: rightward
		// (dx at least 1) at the left edge, leftward at the right edge, or either way when the
		// whole width fits.
		if (parent != null && Math.abs(dx) > Math.abs(dy)
				&& (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
				|| (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		cancelFling();
		// Any running fling is stopped first, so only one FlingRunnable moves the picture.
		flingRunnable = new FlingRunnable(rect, velocityX, velocityY);
		postOnAnimation(flingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Example: at scale 2.8 a factor of 1.2 would give 3.36, so the target is 3 and the
		// applied factor is about 1.07.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
		float factor = target / scale;
		if (factor != 1f) {
			suppMatrix.postScale(factor, factor, focusX, focusY);
			checkBoundsAndApply();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A new touch stops a fling so the finger takes over at once.
			cancelFling();
			// the picture gets the gesture first; onDrag hands it back at an edge (a picture not
			// loaded has no drag, so the pager keeps the swipe)
			if (parent != null && getDrawable() != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		if (getDrawable() != null) {
			gestureHandler.onTouchEvent(ev);
		}
		// Taps are detected even without a drawable, so a click still reaches OnClickListener.
		tapDetector.onTouchEvent(ev);
		return true;
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void cancelFling() {
		if (flingRunnable != null) {
			flingRunnable.scroller.forceFinished(true);
			removeCallbacks(flingRunnable);
			flingRunnable = null;
		}
	}

	/** Double tap zooms in at the tap (or back out); a confirmed single tap is a click. */
	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return performClick();
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (getDrawable() == null) {
				return false;
			}
			// Below about 2x a double tap goes to 2x; at 2x or more, say 2.5, it goes back to 1x.
			float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
			post(new ZoomRunnable(getScale(), target, e.getX(), e.getY()));
			return true;
		}
	}

	private class ZoomRunnable implements Runnable {
		private final long start = System.currentTimeMillis();
		private final float from, to, focusX, focusY;

		ZoomRunnable(float from, float to, float focusX, float focusY) {
			this.from = from;
			this.to = to;
			this.focusX = focusX;
			this.focusY = focusY;
		}

		@Override
		public void run() {
			// Progress runs from 0 to 1 over ZOOM_DURATION, so 100 ms in gives 0.5, which the
			// interpolator then eases.
			float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) ZOOM_DURATION);
			float wanted = from + (to - from) * interpolator.getInterpolation(t);
			// Scaling by wanted over the current scale lands exactly on wanted each frame,
			// whatever earlier frames did.
			float factor = wanted / getScale();
			suppMatrix.postScale(factor, factor, focusX, focusY);
			checkBoundsAndApply();
			if (t < 1f) {
				postOnAnimation(this);
			}
		}
	}

	private class FlingRunnable implements Runnable {
		final OverScroller scroller = new OverScroller(getContext());
		private int currentX, currentY;

		FlingRunnable(RectF rect, float velocityX, float velocityY) {
			int viewWidth = contentWidth();
			int viewHeight = contentHeight();
			// scroll position = how far the picture is moved left / up
			int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
			int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
			int startX = Math.max(0, Math.min(maxX, Math.round(-rect.left)));
			int startY = Math.max(0, Math.min(maxY, Math.round(-rect.top)));
			currentX = startX;
			currentY = startY;
			if (maxX > 0 || maxY > 0) {
				// Velocities are negated because the scroll position grows as the picture moves
				// left or up; no fling starts when the picture fits on both axes.
				scroller.fling(startX, startY, Math.round(-velocityX), Math.round(-velocityY),
						0, maxX, 0, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			if (scroller.isFinished() || !scroller.computeScrollOffset()) {
				return;
			}
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// The picture moves opposite to the scroll position, by the change since the last
			// frame.
			suppMatrix.postTranslate(currentX - newX, currentY - newY);
			checkBoundsAndApply();
			currentX = newX;
			currentY = newY;
			postOnAnimation(this);
		}
	}
}
