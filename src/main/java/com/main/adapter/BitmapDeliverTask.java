/*
 * Posted by BitmapLoadTask after a normal decode. When the handler runs it, run hands the bitmap
 * and the original request details unchanged to the listener. The bitmap may be null if nothing
 * could be decoded.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDeliverTask implements Runnable { final BitmapLoadTask task;
BitmapDeliverTask(BitmapLoadTask task, BitmapCallback listener, Bitmap bitmap, int _position,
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
