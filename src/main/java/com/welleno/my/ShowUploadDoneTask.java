package com.welleno.my;

/**
 * Runs on the UI thread after a 200 upload, once uploadedPicUrls is filled.
 */
class ShowUploadDoneTask implements Runnable {
	final UploadPhotosTask uploadTask;

	ShowUploadDoneTask(UploadPhotosTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	public void run() {
		this.uploadTask.page.uploadImages();
		this.uploadTask.page.setupActivityAdapter();
	}
}
