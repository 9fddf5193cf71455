/*
 * Runs on the looper of the thread that creates it. Each message 2 takes the next request from
 * owner.pendingRequests and applies the bitmap only if the view's tag still equals that request's
 * url. Every message then marks the owner idle and calls processNext if a task is waiting.
 */
package com.welleno.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageResultHandler extends Handler{
	final ImageDisplayHelper owner;
	ImageResultHandler(ImageDisplayHelper owner){
		super();
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
    if (msg != null) {
      switch (msg.what) {
        case 2:

          ImageRequest req = owner.pendingRequests.remove();
          if (req != null && req.view != null && req.view.getTag() != null) {
            if (req.url != null && msg.obj instanceof Bitmap) {
              Bitmap bitmap = (Bitmap) msg.obj;
              String url = (String) req.view.getTag();
              if (bitmap != null) {
                if (req.url.equals(url)) {
                  owner.applyBitmap(req.view, bitmap, owner.fadeIn);
                  // Cleared after use, so only the result that set the flag fades in.
                  owner.fadeIn = false;
                }
              }
            }
          }
          break;
      }
    }

    owner.idle = true;
    if (owner.pendingTask != null) {
    	owner.processNext();
    }
  }
}
