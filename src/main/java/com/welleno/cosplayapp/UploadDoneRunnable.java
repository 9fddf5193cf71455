/*
 * Runs on the UI thread after a single photo upload succeeds, redrawing the activity's image grid.
 */
package com.welleno.cosplayapp;

class UploadDoneRunnable implements Runnable {

    final NextReTranseUploadTask task;

    UploadDoneRunnable(NextReTranseUploadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshImageGrid();
    }
}
