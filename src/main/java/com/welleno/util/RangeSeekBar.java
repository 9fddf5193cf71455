package com.welleno.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.math.BigDecimal;

/**
 * 双滑块区间拖动条，在代码里创建：new RangeSeekBar<Integer>(0, 10000, context)。
 * 内部用 0..1 的归一化位置，回调时换算回 [absMin, absMax] 之间、与 T 同类型的数值。
 */
public class RangeSeekBar<T extends Number> extends View {

	private static final int LINE = 0xFFDDDDDD;
	private static final int PINK = 0xFFFF6F9C;

	private enum Thumb {
		MIN, MAX
	}

	private final T absMin;
	private final double absMinValue;
	private final double absMaxValue;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final float lineHeight;
	private final float sidePadding;

	private double normalizedMin = 0d;
	private double normalizedMax = 1d;
	private Thumb pressedThumb;
	private RangeChangeListener<T> listener;

	public RangeSeekBar(T absMin, T absMax, Context context) {
		super(context);
		this.absMin = absMin;
		this.absMinValue = absMin.doubleValue();
		this.absMaxValue = absMax.doubleValue();
		thumbRadius = dp(11);
		lineHeight = dp(3);
		sidePadding = thumbRadius + dp(4);
		setFocusable(true);
	}

	/** Moves the left thumb; the value is clamped to 0..1 and to the right thumb. */
	public void setNormalizedMinValue(double value) {
		normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
		invalidate();
	}

	/** Moves the right thumb; the value is clamped to 0..1 and to the left thumb. */
	public void setNormalizedMaxValue(double value) {
		normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(RangeChangeListener<T> listener) {
		this.listener = listener;
	}

	// normalized position -> value of the same Number type as the bounds
	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		double v = absMinValue + normalized * (absMaxValue - absMinValue);
		Number n;
		if (absMin instanceof Integer) {
			n = Integer.valueOf((int) Math.round(v));
		} else if (absMin instanceof Long) {
			n = Long.valueOf(Math.round(v));
		} else if (absMin instanceof Short) {
			n = Short.valueOf((short) Math.round(v));
		} else if (absMin instanceof Byte) {
			n = Byte.valueOf((byte) Math.round(v));
		} else if (absMin instanceof Float) {
			n = Float.valueOf((float) v);
		} else if (absMin instanceof BigDecimal) {
			n = BigDecimal.valueOf(v);
		} else {
			n = Double.valueOf(v);
		}
		return (T) n;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? dp(200)
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (thumbRadius * 2 + dp(16));
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		float minX = toScreen(normalizedMin);
		float maxX = toScreen(normalizedMax);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(LINE);
		canvas.drawRect(sidePadding, cy - lineHeight / 2, getWidth() - sidePadding, cy
				+ lineHeight / 2, paint);
		paint.setColor(PINK);
		canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);

		drawThumb(canvas, minX, cy, pressedThumb == Thumb.MIN);
		drawThumb(canvas, maxX, cy, pressedThumb == Thumb.MAX);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? 0xFFFFE0EA : 0xFFFFFFFF);
		canvas.drawCircle(x, y, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp(2));
		paint.setColor(PINK);
		canvas.drawCircle(x, y, thumbRadius - dp(1), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = thumbAt(event.getX());
			if (pressedThumb == null) {
				return super.onTouchEvent(event);
			}
			setPressed(true);
			ViewParent parent = getParent();
			if (parent != null) {
				// keep a scrolling parent from taking the drag
				parent.requestDisallowInterceptTouchEvent(true);
			}
			track(event.getX());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != null) {
				track(event.getX());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedThumb != null) {
				track(event.getX());
				release();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != null) {
				release();
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void track(float x) {
		double normalized = toNormalized(x);
		if (pressedThumb == Thumb.MIN) {
			setNormalizedMinValue(normalized);
		} else {
			setNormalizedMaxValue(normalized);
		}
		if (listener != null) {
			listener.onRangeChanged(this, toValue(normalizedMin), toValue(normalizedMax));
		}
	}

	private void release() {
		pressedThumb = null;
		setPressed(false);
		invalidate();
	}

	// the thumb under x (the nearer one); on a tie the one that can still move
	private Thumb thumbAt(float x) {
		float range = thumbRadius * 1.6f;
		float dMin = Math.abs(x - toScreen(normalizedMin));
		float dMax = Math.abs(x - toScreen(normalizedMax));
		boolean inMin = dMin <= range;
		boolean inMax = dMax <= range;
		if (inMin && inMax) {
			if (dMin == dMax) {
				return normalizedMin > 0.5d ? Thumb.MIN : Thumb.MAX;
			}
			return dMin < dMax ? Thumb.MIN : Thumb.MAX;
		}
		return inMin ? Thumb.MIN : inMax ? Thumb.MAX : null;
	}

	private float toScreen(double normalized) {
		return (float) (sidePadding + normalized * (getWidth() - 2 * sidePadding));
	}

	private double toNormalized(float x) {
		float track = getWidth() - 2 * sidePadding;
		if (track <= 0) {
			return 0d;
		}
		return Math.max(0d, Math.min(1d, (x - sidePadding) / track));
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
