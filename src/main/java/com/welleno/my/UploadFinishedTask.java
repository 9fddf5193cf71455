/*
 * Run on the UI thread after a 200 upload reply, it calls the fragment's releaseCreation and then
 * setupActivityAdapter, in that order.
 */
package com.welleno.my;

class UploadFinishedTask implements Runnable {
        final UploadTask uploader;

        UploadFinishedTask(UploadTask uploadTask) {
          uploader = uploadTask;
        }

        @Override
        public void run() {
          uploader.fragment.releaseCreation();
          uploader.fragment.setupActivityAdapter();
        }
      }
