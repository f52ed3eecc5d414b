/*
 * Posted by BitmapLoadTask after it recovers from an OutOfMemoryError by shrinking the cache and
 * decoding again. run forwards the retried bitmap and the request details to the listener in the
 * same way as BitmapDeliverTask.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapRetryDeliverTask implements Runnable { final BitmapLoadTask task;
BitmapRetryDeliverTask(BitmapLoadTask task, BitmapCallback listener, Bitmap bitmap, int _position,
			GridAdapter request, ImageView imageView, String path) {
		this.task = task;
		this.listener = listener;
		this.bitmap = bitmap;
		this.position = _position;
		this.request = request;
		this.imageView = imageView;
		this.path = path;

	}

	private final BitmapCallback listener;
	private final Bitmap bitmap;
	private final int position;
	private final GridAdapter request;
	private final ImageView imageView;
	private final String path;

	public void run() {
			listener.onBitmapLoaded(bitmap, position, request, imageView, path);
	}
}
