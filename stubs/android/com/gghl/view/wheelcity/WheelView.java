/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gghl.view.wheelcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: draws the adapter's items around a highlighted centre row (the current
 * item). A drag or fling scrolls it and it always comes to rest on an item; a tap on another row
 * scrolls to that row. Change listeners hear each change of the current item while scrolling, and
 * every setCurrentItem call (also when the index stays the same, so dependent wheels refill).
 */
public class WheelView extends View {

	/** Rows shown when visibleItems is not positive and the height is not fixed. */
	private static final int DEFAULT_VISIBLE_ITEMS = 3;
	private static final int MIN_ITEM_HEIGHT_DP = 36;
	private static final int SNAP_DURATION = 250;

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Scroll distance of the centre from currentItem's row, in px (|offset| <= itemHeight / 2 at rest). */
	private float offset;
	private int itemHeight;

	/** Item views by index, and views free for reuse. */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final LinkedList<View> recycled = new LinkedList<View>();
	/** Parent handed to the adapter so inflated items get layout params; never shown. */
	private final FrameLayout itemParent;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastY, downY;
	private boolean dragging;
	private final int touchSlop, minFling, maxFling;

	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();
	private final GradientDrawable topShadow;
	private final GradientDrawable bottomShadow;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemParent = new FrameLayout(context);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFling = config.getScaledMinimumFlingVelocity();
		maxFling = config.getScaledMaximumFlingVelocity();
		bandPaint.setColor(0x14000000);
		linePaint.setColor(0xFFD0D0D0);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		int[] fade = { 0xF0FFFFFF, 0x00FFFFFF };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fade);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, fade);
	}

	/** Rows the wheel asks for when its height wraps; 0 or less means the default (3). */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		itemViews.clear();
		recycled.clear();
		scroller.forceFinished(true);
		offset = 0;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows item index (clamped to the items) at once and tells the listeners. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		index = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
		scroller.forceFinished(true);
		offset = 0;
		int old = currentItem;
		currentItem = index;
		invalidate();
		notifyChanged(old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** Cached view of item index, made by the adapter on first use. */
	private View itemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			view = adapter.getItem(index, recycled.poll(), itemParent);
			if (view != null) {
				itemViews.put(index, view);
			}
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int padH = getPaddingLeft() + getPaddingRight();
		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			int natural = 0;
			int count = Math.min(getItemsCount(), 30);
			for (int i = 0; i < count; i++) {
				View view = itemView(i);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					natural = Math.max(natural, view.getMeasuredWidth());
				}
			}
			width = Math.max(natural + padH, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		itemHeight = measureItemHeight(Math.max(0, width - padH));
		int rows = visibleItems > 0 ? visibleItems : DEFAULT_VISIBLE_ITEMS;
		int height = resolveSize(rows * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureItemHeight(int contentWidth) {
		int min = (int) (MIN_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
		View view = getItemsCount() > 0 ? itemView(0) : null;
		if (view == null) {
			return min;
		}
		view.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), itemHeightSpec(view, 0));
		return Math.max(min, view.getMeasuredHeight());
	}

	/** A fixed item height from the item layout wins; otherwise as tall as the content, at most max. */
	private static int itemHeightSpec(View view, int max) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height > 0) {
			return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		}
		return max > 0 ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop();
		int height = getHeight() - top - getPaddingBottom();
		if (itemHeight <= 0 || width <= 0 || height <= 0) {
			return;
		}
		float centerTop = top + (height - itemHeight) / 2f;

		// highlight band of the current row
		canvas.drawRect(getPaddingLeft(), centerTop, getPaddingLeft() + width, centerTop + itemHeight, bandPaint);

		int count = getItemsCount();
		if (count > 0) {
			int half = height / 2 / itemHeight + 2;
			int first = Math.max(0, currentItem - half);
			int last = Math.min(count - 1, currentItem + half);
			// views that scrolled out become free for reuse
			for (int i = itemViews.size() - 1; i >= 0; i--) {
				int index = itemViews.keyAt(i);
				if (index < first || index > last) {
					recycled.add(itemViews.valueAt(i));
					itemViews.removeAt(i);
				}
			}
			canvas.save();
			canvas.clipRect(getPaddingLeft(), top, getPaddingLeft() + width, top + height);
			for (int i = first; i <= last; i++) {
				View view = itemView(i);
				if (view == null) {
					continue;
				}
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, itemHeight);
				settleText(view);
				float y = centerTop + (i - currentItem) * itemHeight - offset;
				canvas.save();
				// the parent applies a view's own scroll when drawing it: do the same
				canvas.translate(getPaddingLeft() - view.getScrollX(), y - view.getScrollY());
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}

		// fade the rows away from the centre, and frame the current row
		int shadow = (int) (centerTop - top);
		if (shadow > 0) {
			topShadow.setBounds(getPaddingLeft(), top, getPaddingLeft() + width, top + shadow);
			topShadow.draw(canvas);
			bottomShadow.setBounds(getPaddingLeft(), top + height - shadow, getPaddingLeft() + width, top + height);
			bottomShadow.draw(canvas);
		}
		canvas.drawLine(getPaddingLeft(), centerTop, getPaddingLeft() + width, centerTop, linePaint);
		canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getPaddingLeft() + width, centerTop + itemHeight, linePaint);
	}

	/**
	 * Item views are never attached to a window, so a single-line (horizontally scrolling) text
	 * view never gets the pre-draw pass that scrolls its text into place: run it here.
	 */
	private static void settleText(View view) {
		if (view instanceof TextView) {
			((TextView) view).onPreDraw();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				settleText(group.getChildAt(i));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0 || itemHeight <= 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downY = lastY = event.getY();
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollToPosition(position() - (y - lastY));
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFling);
				float velocity = velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFling) {
					fling((int) -velocity);
				} else {
					snapTo(Math.round(position() / itemHeight));
				}
			} else {
				// tap: scroll to the tapped row
				float fromCenter = event.getY() - getPaddingTop()
						- (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
				snapTo(currentItem + Math.round(fromCenter / itemHeight));
			}
			releaseTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			snapTo(Math.round(position() / itemHeight));
			releaseTracker();
			return true;
		default:
			return true;
		}
	}

	private void releaseTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		dragging = false;
	}

	/** Scroll position of the centre in px from the first item's row. */
	private float position() {
		return currentItem * itemHeight + offset;
	}

	private int maxPosition() {
		return Math.max(0, getItemsCount() - 1) * itemHeight;
	}

	/** Moves the centre to pos (clamped), updating and announcing the current item on the way. */
	private void scrollToPosition(float pos) {
		pos = Math.max(0, Math.min(pos, maxPosition()));
		int index = Math.round(pos / itemHeight);
		offset = pos - index * itemHeight;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChanged(old, index);
		}
		invalidate();
	}

	private void fling(int velocity) {
		int start = Math.round(position());
		scroller.fling(0, start, 0, velocity, 0, 0, 0, maxPosition());
		// end exactly on an item
		int end = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
		scroller.setFinalY(Math.max(0, Math.min(end, maxPosition())));
		invalidate();
	}

	private void snapTo(int index) {
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		int start = Math.round(position());
		int end = index * itemHeight;
		scroller.forceFinished(true);
		if (start == end) {
			scrollToPosition(end);
			return;
		}
		scroller.startScroll(0, start, 0, end - start, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollToPosition(scroller.getCurrY());
			if (scroller.isFinished()) {
				offset = 0;
			}
			postInvalidate();
		}
	}
}
