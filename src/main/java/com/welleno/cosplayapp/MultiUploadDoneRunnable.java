/*
 * Runs on the UI thread after a successful batch upload to redraw the activity's image grid.
 */
package com.welleno.cosplayapp;

class MultiUploadDoneRunnable implements Runnable {

    final NextReTranseMultiUploadTask task;

    MultiUploadDoneRunnable(NextReTranseMultiUploadTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshImageGrid();
    }
}
