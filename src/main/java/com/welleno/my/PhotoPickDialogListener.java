/*
 * Acts on the choice in a photo-source dialog. Item 0 creates a new image file and launches the
 * camera into it. Item 1 opens PhotoSelectorActivity with num set to 9.
 */
package com.welleno.my;

import android.content.DialogInterface;
import android.content.Intent;

import com.photoselector.ui.PhotoSelectorActivity;
import com.welleno.util.CameraHelper;

class PhotoPickDialogListener implements DialogInterface.OnClickListener {
	final MyFragment page;

	PhotoPickDialogListener(MyFragment page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The file is kept on the page so it outlives this listener until the result for
			// request code 3 arrives.
			this.page.photoFile = CameraHelper.createImageFile(CameraHelper.photoDir, CameraHelper.newImageName());
			Intent cameraIntent = CameraHelper.getCameraIntent(this.page.photoFile);
			this.page.startActivityForResult(cameraIntent, 3);
			break;
		case 1:
			Intent intent = new Intent(this.page.getActivity(), PhotoSelectorActivity.class);
			intent.putExtra("num", 9);
			this.page.startActivity(intent);
			return;
		}

	}
}
