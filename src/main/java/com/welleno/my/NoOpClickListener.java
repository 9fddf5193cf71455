/*
 * Click listener for a MyFragment view whose click runs no code.
 */
package com.welleno.my;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MyFragment page;

	NoOpClickListener(MyFragment page) {
		this.page = page;
	}

	public void onClick(View view) {
	}
}
