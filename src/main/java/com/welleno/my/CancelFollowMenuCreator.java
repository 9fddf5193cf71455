package com.welleno.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welleno.swipemenu.SwipeMenu;
import com.welleno.swipemenu.SwipeMenuCreator;
import com.welleno.swipemenu.SwipeMenuItem;

/**
 * Adds one pink "取消关注" action to each swipeable row of the concern list.
 */
class CancelFollowMenuCreator implements SwipeMenuCreator {
	final MyConcernActivity activity;
	
	CancelFollowMenuCreator(MyConcernActivity activity) {
		this.activity = activity;
	}

	@Override
	public void createMenu(SwipeMenu menu) {
		SwipeMenuItem cancelItem = new SwipeMenuItem(
				activity.getApplicationContext());
		cancelItem
				.setBackground(new ColorDrawable(Color.rgb(0xF8, 0x6D, 0x82)));
		// set item width
		cancelItem.setWidth(activity.dipToPx(90));
		// set item title
		cancelItem.setTitle("取消关注");
		// set item title fontsize
		cancelItem.setTitleSize(18);
		// set item title font color
		cancelItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(cancelItem);
	}
}
