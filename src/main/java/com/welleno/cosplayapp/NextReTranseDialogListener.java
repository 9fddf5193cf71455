/*
 * Handles the picture-source dialog for NextReTranseActivity. Item 0 captures a new photo with the
 * camera; item 1 opens PhotoSelectorActivity, limited to the slots left out of nine.
 */
package com.welleno.cosplayapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.photoselector.ui.PhotoSelectorActivity;
import com.welleno.util.CameraHelper;

/**
 * @功能介绍:选择图片来源的弹窗事件
 *
 */
class NextReTranseDialogListener implements DialogInterface.OnClickListener {
    /**
     * 主活动
     */
    final NextReTranseActivity activity;

    /**
     * 活动构造
     *
     * @param activity
     */
    NextReTranseDialogListener(NextReTranseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // 拍照
                activity.imageFile = CameraHelper.createImageFile(CameraHelper.photoDir,
                        CameraHelper.newImageName());
                activity.startActivityForResult(CameraHelper.getCameraIntent(activity.imageFile), 1);
                break;
            case 1:
                // 图库选择，最多9张
                Intent intent = new Intent(activity, PhotoSelectorActivity.class);
                // num is 9 minus the images already held, e.g. 3 held leaves 6.
                intent.putExtra("num", 9 - activity.imagePaths.size());
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
