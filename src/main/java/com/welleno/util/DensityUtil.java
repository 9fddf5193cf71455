package com.welleno.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtil {

	/** 四舍五入到整像素 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
