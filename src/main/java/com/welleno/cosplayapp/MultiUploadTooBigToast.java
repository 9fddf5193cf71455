/*
 * Posted to the UI thread by NextReTranseMultiUploadTask when the batch upload gets HTTP 413,
 * showing a short picture-too-big toast.
 */
package com.welleno.cosplayapp;

import android.widget.Toast;

class MultiUploadTooBigToast implements Runnable {

    final NextReTranseMultiUploadTask task;

    MultiUploadTooBigToast(NextReTranseMultiUploadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(
                task.activity,
                "图片太大无法上传~",
                Toast.LENGTH_SHORT).show();
    }
}
