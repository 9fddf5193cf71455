/*
 * Long-pressing a picture cell opens the page's photo menu for that index; the trailing camera
 * cell is ignored.
 */
package com.welleno.my;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyFragment page;

	PhotoItemLongClickListener(MyFragment page) {
		this.page = page;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < this.page.picUrls.size()) {
			this.page.showPhotoMenu(position);
		}

		// Returning true consumes the press, so no item click follows it.
		return true;
	}
}
