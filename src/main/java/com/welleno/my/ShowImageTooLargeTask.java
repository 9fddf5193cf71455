/*
 * Run on the UI thread by UploadTask when the upload gets status 413, it shows a short toast on
 * the fragment's activity saying the image is too large.
 */
package com.welleno.my;

import android.widget.Toast;

class ShowImageTooLargeTask implements Runnable {
        final UploadTask uploader;

        ShowImageTooLargeTask(UploadTask uploadTask) {
          uploader = uploadTask;
        }

        @Override
        public void run() {
          Toast.makeText(uploader.fragment.getActivity(), "图片太大无法上传~", Toast.LENGTH_SHORT).show();
        }
      }
