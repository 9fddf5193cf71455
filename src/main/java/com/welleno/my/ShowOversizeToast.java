/*
 * Runnable that UploadPhotosTask posts to the UI thread to toast that the server rejected the
 * upload as too large.
 */
package com.welleno.my;

import android.widget.Toast;

class ShowOversizeToast implements Runnable {
	final UploadPhotosTask uploadTask;

	ShowOversizeToast(UploadPhotosTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	public void run() {
		Toast.makeText(this.uploadTask.page.getActivity(), "图片太大无法上传~", Toast.LENGTH_SHORT).show();
	}
}
