/*
 * Worker-looper side of ImageDisplayHelper. Message 1 decodes an ImageRequest into a bitmap, first
 * treating its url as a file path and otherwise using owner.loadBytes, and caches the result. It
 * then posts the bitmap, or null, to owner.resultHandler as message 2. Message 3 stops the looper.
 */
package com.welleno.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DecodeHandler extends Handler{
	final ImageDisplayHelper owner;
	public DecodeHandler(ImageDisplayHelper owner,Looper runloop){
		super(runloop);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 1:
				Bitmap bm = null;
				// A request without a url decodes nothing but is still answered below.
				if (msg.obj != null && msg.obj instanceof ImageRequest && ((ImageRequest) msg.obj).url != null) {
					ImageRequest imgreq = (ImageRequest) msg.obj;

					String url = imgreq.url;

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 1;
					// This bounds-only pass fills outWidth and outHeight without allocating
					// pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(url, opts);

					// A 1000x1000 image gives 4000000 / 2000000 = 2; below 500000 pixels the
					// result is 0, which BitmapFactory treats as 1.
					opts.inSampleSize = (opts.outHeight * opts.outWidth * 4) / 2000000;
					opts.inJustDecodeBounds = false;

					bm = BitmapFactory.decodeFile(url, opts);

					if (imgreq.width != 0 && imgreq.height != 0) {
						bm = ThumbnailUtils.extractThumbnail(bm, imgreq.width,
								imgreq.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
						owner.fadeIn = true;
					}

					if (bm != null) {
						if (imgreq.width != 0 && imgreq.height != 0) {
							// A 100x50 request for /a.png is keyed /a.png10050; an entry already
							// under that key is kept.
							if (owner.memoryCache.get(url + imgreq.width
									+ imgreq.height) == null) {
								owner.memoryCache.put(
										(url + imgreq.width + imgreq.height),
										bm);
							}
						} else {
							if (owner.memoryCache.get(url) == null) {
								owner.memoryCache.put(url, bm);
							}
						}
					} else {
						// The file decode gave nothing, so the loaded bytes are decoded instead;
						// an out-of-memory error is caught and the request is still answered
						// below.
						try {
							byte[] imgdata = owner.loadBytes(url);
							if (imgdata != null) {

								opts = new BitmapFactory.Options();
								opts.inSampleSize = 1;
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(imgdata, 0,
										imgdata.length, opts);

								// For example, 800x600 estimates 1920000 bytes, so this path
								// decodes at half the width and height.
								if (((opts.outHeight * opts.outWidth * 4) > 1200000)) {
									opts.inSampleSize = 2;
								}

								opts.inJustDecodeBounds = false;

								bm = BitmapFactory.decodeByteArray(imgdata, 0,
										imgdata.length, opts);

								if (imgreq.width != 0 && imgreq.height != 0) {
									bm = ThumbnailUtils.extractThumbnail(bm,
											imgreq.width, imgreq.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
								}

								if (bm != null && url != null) {

									if (imgreq.width != 0
											&& imgreq.height != 0) {
										// The bitmap is stored in both caches under the same key;
										// this put replaces any memory entry.
										owner.diskCache.putBitmap(url
												+ imgreq.width + imgreq.height,
												bm);
										owner.memoryCache.put(url
												+ imgreq.width + imgreq.height,
												bm);
									} else {
										owner.diskCache.putBitmap(url, bm);
										owner.memoryCache.put(url, bm);
									}

									owner.fadeIn = true;
								}
							}
						} catch (OutOfMemoryError oom) {

						}
					}
				}

				// Sent even without a bitmap, since the result side removes one pending request
				// for each message 2.
				if (owner.resultHandler != null) {
					Message dmsg = owner.resultHandler.obtainMessage(2, bm);
					owner.resultHandler.sendMessage(dmsg);
				}

				break;
			case 3:
				// Ends this worker's loop; messages still queued are not handled.
				Looper.myLooper().quit();
				break;
			}
		}
	}
}
