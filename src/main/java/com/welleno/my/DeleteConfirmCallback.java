/*
 * Swipe-menu delete callback for the followed list. It shows a confirmation dialog whose cancel
 * button does nothing and whose confirm button removes the user at position through
 * ConfirmDeleteClickListener.
 */
package com.welleno.my;

import com.welleno.swipemenu.SwipeMenu;
import com.welleno.util.ConfirmCallback;
import com.welleno.viewmy.MyAlertDialog;

class DeleteConfirmCallback implements ConfirmCallback {
	final MyConcernActivity activity;

	DeleteConfirmCallback(MyConcernActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteRequested(int position, SwipeMenu menu,
			final int index) {
		MyAlertDialog myDialog = new MyAlertDialog(activity).builder()
				.setTitle("提示").setMsg("纳尼？！你真的不想继续做小伙伴了么?");
		myDialog.setNegativeButton("容朕想想", new CancelClickListener(this));
		myDialog.setPositiveButton("确定", new ConfirmDeleteClickListener(this, position));
		myDialog.show();
	}
}
