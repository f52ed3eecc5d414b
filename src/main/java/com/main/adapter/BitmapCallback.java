/*
 * Receives a decode result, with the details of its request, on the handler's thread.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback {

	public void onBitmapLoaded(Bitmap bmp, int _position,
			GridAdapter _request, ImageView _imageView, String _path);

}
