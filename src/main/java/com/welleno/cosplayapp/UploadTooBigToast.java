/*
 * Posted to the UI thread by NextReTranseUploadTask on an HTTP 413 reply to show a short
 * picture-too-big toast.
 */
package com.welleno.cosplayapp;

import android.widget.Toast;

class UploadTooBigToast implements Runnable {

    final NextReTranseUploadTask task;

    UploadTooBigToast(NextReTranseUploadTask task){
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
