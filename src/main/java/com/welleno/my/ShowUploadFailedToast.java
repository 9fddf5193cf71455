package com.welleno.my;

import android.widget.Toast;

/**
 * Posted to the UI thread when an upload fails on the network or on its reply.
 */
class ShowUploadFailedToast implements Runnable {
	final MyFragment page;

	ShowUploadFailedToast(MyFragment page) {
		this.page = page;
	}

	public void run() {
		Toast.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", 0).show();
	}
}
