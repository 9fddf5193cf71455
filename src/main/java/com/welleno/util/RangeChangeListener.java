package com.welleno.util;

/**
 * 区间拖动条的回调：拖动任一滑块时收到当前的最小值和最大值。
 */
public interface RangeChangeListener<T> {

	void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
}
