/*
 * Draws the image clipped to the largest circle that fits inside the padding, scaled to cover the
 * content box. onDraw works out the circle and paints a ColorDrawable as a flat disc. For any
 * other drawable it asks updateShader for a BitmapShader, which is rebuilt only when the drawable
 * or the content size changed; setImageDrawable clears that cache.
 */
package com.welleno.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 centerCrop 缩放后画在一个内切圆里。
 */
public class CircleImageView extends ImageView {

	/**
	 * Carries the BitmapShader set by updateShader, so circles drawn with it show the picture.
	 */
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	// bitmap last turned into a shader, and the view size it was fitted to
	private Bitmap shaderBitmap;
	private Drawable shaderSource;
	private int shaderWidth, shaderHeight;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn without a drawable or when padding leaves no room, which also keeps the
		// scale and radius math away from zero sizes.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		// With a 200 by 100 content box the radius is 50 and the circle sits at the box centre, so
		// the wider side is cut off.
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		if (drawable instanceof ColorDrawable) {
			colorPaint.setColor(((ColorDrawable) drawable).getColor());
			canvas.drawCircle(cx, cy, radius, colorPaint);
			return;
		}
		if (!updateShader(drawable, w, h)) {
			return;
		}
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
	}

	/** Rebuilds the shader when the picture or the size changed; false if nothing can be drawn. */
	private boolean updateShader(Drawable drawable, int w, int h) {
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable)
				.getBitmap() : null;
		// For a drawable that is not a BitmapDrawable the bitmap is null here, so only drawable
		// identity decides whether the rasterized copy is reused.
		boolean sameSource = drawable == shaderSource
				&& (bitmap == null || bitmap == shaderBitmap);
		if (sameSource && w == shaderWidth && h == shaderHeight && shaderBitmap != null) {
			return true;
		}
		if (bitmap == null) {
			// Non-bitmap drawables are rendered into a fresh bitmap at their own size.
			bitmap = toBitmap(drawable, w, h);
		}
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return false;
		}
		shaderSource = drawable;
		shaderBitmap = bitmap;
		shaderWidth = w;
		shaderHeight = h;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// centerCrop into the padded content box
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		// Example: a 100 by 50 bitmap in a 200 by 200 box gives scale 4 and a 400 by 200 image,
		// with dx -100 plus left padding and dy 0 plus top padding.
		float dx = (w - bitmap.getWidth() * scale) / 2f + getPaddingLeft();
		float dy = (h - bitmap.getHeight() * scale) / 2f + getPaddingTop();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(dx, dy);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		return true;
	}

	private static Bitmap toBitmap(Drawable drawable, int w, int h) {
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
		try {
			Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bw, bh);
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Clearing the cache forces a rebuild even when the same drawable instance is set again.
		shaderSource = null;
		shaderBitmap = null;
		invalidate();
	}
}
