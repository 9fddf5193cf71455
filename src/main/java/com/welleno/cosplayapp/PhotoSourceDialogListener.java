/*
 * Acts on the choice in the photo-source dialog. Item 0 creates a new file in
 * CameraHelper.photoDir, stores it in activity.imageFile and starts the camera with request code
 * 1. Item 1 opens the gallery with code 2, and other items do nothing.
 */
package com.welleno.cosplayapp;

import android.content.DialogInterface;

import com.welleno.util.CameraHelper;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

	final PersonalActivity activity;

	PhotoSourceDialogListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// get the photo
		switch (which) {
		case 0:
			activity.imageFile = CameraHelper.createImageFile(CameraHelper.photoDir,
					CameraHelper.newImageName());
			activity.startActivityForResult(CameraHelper
					.getCameraIntent(activity.imageFile), 1);
			break;
		case 1:
			activity.startActivityForResult(CameraHelper.getGalleryIntent(),
					2);
			break;
		default:
			break;
		}
	}

}
