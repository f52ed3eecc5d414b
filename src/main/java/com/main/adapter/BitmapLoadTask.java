package com.main.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

/**
 * Runs on the cache's single worker thread. It evicts one entry if the cache is over its limit,
 * decodes and stores the bitmap, then posts delivery to the cache's handler.
 */
class BitmapLoadTask implements Runnable { final BitmapCache owner;
BitmapLoadTask(BitmapCache owner, int _position, String path, BitmapCallback listener, GridAdapter request, ImageView imageView) {
		this.owner = owner;
		this.position = _position;
		this.path = path;
		this.listener = listener;
		this.request = request;
		this.imageView = imageView;
	}

	private final int position;
	private final String path;
	private final BitmapCallback listener;
	private final GridAdapter request;
	private final ImageView imageView;

	@Override
	public void run() {
			try {
				// A request for position 0 never evicts. Only one entry goes per load, so the
				// cache can settle at cacheLimit plus one.
				if (owner.cache.size() > owner.cacheLimit && position != 0) { // evict one entry when the cache exceeds its limit
					Integer smallestKey = null;
					// get the smallest position number in cache
					for (int i = 1; i < (Integer) owner.cache.lastKey(); i++) {
						if (owner.cache.containsKey(i) == true) {
							smallestKey = i;
							break;
						}
					}

					// Evicts whichever end lies farther from the requested position. With keys 1
					// to 120 and a request for 30, 90 is greater than 29, so key 120 goes.
					if (((Integer) owner.cache.lastKey() - position) > (position - smallestKey)) { // select one of smaller items to remove
						// recycle the bitmap to avoid out of memory
						Bitmap b = (Bitmap) owner.cache.get(owner.cache.lastKey());
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
						owner.cache.remove(owner.cache.lastKey());
					} else {
						Bitmap b = (Bitmap) owner.cache.get(smallestKey);
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
						owner.cache.remove(smallestKey);
					}

					// The counter runs from 0 to 11, so System.gc runs on every twelfth eviction.
					if (owner.gcCounter > 10) { // once the counter passes a certain value
												// then perform garbage collection
						System.gc();
						owner.gcCounter = 0;
					} else
						owner.gcCounter++;
				}
				try{
				Bitmap bitmap = owner.decodeBitmap(path);
				owner.cache.put(new Integer(position), bitmap);
				owner.handler.post(new BitmapDeliverTask(this, listener, bitmap, position,
						request, imageView, path));
				}catch(java.lang.OutOfMemoryError e){
					// After an OutOfMemoryError the limit drops to 20 below the current size (never below one), and
					// entries are evicted down to it before one retry. For example, 80 cached
					// gives a limit of 60 and 20 evictions. The limit is never raised again.
					owner.cacheLimit = Math.max(owner.cache.size() - 20, 1); // when out of memory is encountered then reduce the size of cache to make the operation more efficient otherwise the the error would come even after removing one unused object 
					Log.e("..........","MAX_CACHE_BMP_NUM:"+owner.cacheLimit);
					Integer smallestKey = null;
					// get the smallest position number in cache
					while (owner.cache.size() > owner.cacheLimit ) {
					for (int i = 1; i < (Integer) owner.cache.lastKey(); i++) {
						if (owner.cache.containsKey(i) == true) {
							smallestKey = i;
							break;
						} 
					}

					if (((Integer) owner.cache.lastKey() - position) > (position - smallestKey)) { // select one of smaller items to remove
						// recycle the bitmap to avoid out of memory
						Bitmap b = (Bitmap) owner.cache.get(owner.cache.lastKey());
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
						owner.cache.remove(owner.cache.lastKey());
					} else {
						Bitmap b = (Bitmap) owner.cache.get(smallestKey);
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
						owner.cache.remove(smallestKey);
					}
					}
					System.gc(); // garbage collection again after freeing up some space 
					Bitmap bitmap = owner.decodeBitmap(path);
					owner.cache.put(new Integer(position), bitmap);
					owner.handler.post(new BitmapRetryDeliverTask(this, listener, bitmap, position,
							request, imageView, path));
				}

			} catch (Exception e) {
				// Only Exceptions are wrapped; a second OutOfMemoryError on the retry propagates
				// as is.
				throw new RuntimeException(e);
			}
	}
}
