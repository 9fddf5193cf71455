/*
 * Handles a click that deselects one image: it clears the toggle bound to that image and calls
 * removeSelected with its path on the holder's activity.
 */
package com.welleno.cosplayapp;

import android.view.View;
import android.widget.ToggleButton;

class ToggleTagClickListener implements View.OnClickListener {
	final AlbumChooseListener holder;

	private final ToggleButton toggleButton;
	private final String path;

	ToggleTagClickListener(final AlbumChooseListener holder, final ToggleButton toggleButton, final String path) {
		this.holder = holder;
		this.toggleButton = toggleButton;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		toggleButton.setChecked(false); // 取消toggleButton的选中状态
		holder.activity.removeSelected(path); // 删除选中的图片
	}
}
