/*
 * Scrolls the selected-images strip to its far right, with offset = content width minus viewport
 * width; e.g. 900 minus 600 scrolls to x 300, while an offset of zero or less leaves the strip
 * unmoved.
 */
package com.welleno.cosplayapp;

/**
 * 
 * 自动拖动位置
 * 
 *
 */
class AutoScrollRunnable implements Runnable {
	final AlbumChooseListener holder;

	AutoScrollRunnable(final AlbumChooseListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		int offset = holder.activity.selectedImageLayout.getMeasuredWidth() - holder.activity.scrollView.getWidth(); // 计算scrollview需要滚动的坐标
		if (offset > 0) { // 调用smoothbyscrollx不管你的值大于滚动条都可以滚动空间，所以要进行处理
			holder.activity.scrollView.smoothScrollTo(offset, 0); // 左右滚动，smoothScrollBy是滚动增量
		}
	}
}
