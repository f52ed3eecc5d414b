/*
 * Keeps decoded thumbnails keyed by grid position and decodes missing ones on a background thread.
 * requestBitmap returns a cached bitmap, or it submits a BitmapLoadTask to a one-thread executor.
 * That task may evict entries once the map passes cacheLimit, then calls decodeBitmap and stores
 * the result. It then posts a deliver task to handler, which calls BitmapCallback on the handler's
 * thread. cache, cacheLimit and gcCounter are shared with that task.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {
	// the UI thread and the decode worker both use it
	public SortedMap cache = Collections.synchronizedSortedMap(new TreeMap());
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * Bound to the looper of the thread that constructs this object, so callbacks run on that
	 * thread.
	 */
	final Handler handler = new Handler();
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private ExifInterface exif;
	/**
	 * Thumbnail width in pixels, 0 until setThumbSize is called; it sets both the JPEG pixel
	 * budget and the video thumbnail width.
	 */
	private int thumbSize = 0;
	int gcCounter = 0;
	private final int initialCount = 10;
	/**
	 * BitmapLoadTask evicts entries above this size and lowers it after an OutOfMemoryError.
	 */
	int cacheLimit = 100;
	

	public void setThumbSize(int size) {
		thumbSize = size;
	}

	public void clearCache() {
		// lastKey throws on an empty sorted map, hence the early return.
		if(cache.size() == 0)
			return;
		int lastKey = (Integer) cache.lastKey();
		for (int i = 0; i <= lastKey; i++) {
			if (cache.containsKey(i)) {
				Bitmap b = (Bitmap) cache.get(i);
				// Recycling before removal frees the pixel memory now instead of waiting for the
				// garbage collector.
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
				cache.remove(i);
			}
		}
	}

	/**
	 * Returns the cached bitmap, or null after queuing a decode. A cached null is returned without
	 * queuing. A position not yet cached queues a new task on every call until its result is
	 * stored.
	 */
	public Bitmap requestBitmap(String path, int _position,
			GridAdapter _request, ImageView _imageView, BitmapCallback _listener) {
		Bitmap bitmap = null;
		if (cache.containsKey(new Integer(_position))) {
			bitmap = (Bitmap) cache.get(new Integer(_position));
		} else {
			executor.submit(new BitmapLoadTask(this, _position, path,
					_listener, _request, _imageView));
		}

		return bitmap;

	}



	/**
	 * Chooses by the lowercase text after the last dot: jpg, avi and mp4 yield a thumbnail, while
	 * other suffixes, including mov, give null, as do missing files. Exceptions are rethrown
	 * wrapped; an OutOfMemoryError is not an Exception and reaches BitmapLoadTask unchanged.
	 */
	protected Bitmap decodeBitmap(String path) {
		Bitmap bitmap = null;
		try {
			String suffix = path.substring(path.lastIndexOf(".") + 1,
					path.length()).toLowerCase();
			File file = new File(path);
			if (file.exists()) {
				exif = new ExifInterface(path);

				// Prefers the small thumbnail embedded in the EXIF data and decodes the full file
				// only when there is none.
				if (suffix.equals("jpg")) {
					byte[] thumb = exif.getThumbnail();
					// -1 when the tag is absent, which matches none of the rotation cases below.
					int orientation = exif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION, -1);

					if (thumb == null) {

							decodeOptions.inSampleSize = 1;
							// The bounds-only pass fills outWidth and outHeight without allocating
							// pixels.
							decodeOptions.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, decodeOptions);
							int sampleSize = calculateInSampleSize(decodeOptions, -1, thumbSize * thumbSize); //Use mathematical formula to calculate sample size
							decodeOptions.inSampleSize = sampleSize;
							decodeOptions.inJustDecodeBounds = false;
							decodeOptions.inPreferredConfig=Bitmap.Config.RGB_565;
							bitmap = BitmapFactory
									.decodeFile(path, decodeOptions);

					} else {
						bitmap = BitmapFactory.decodeByteArray(thumb, 0,
								thumb.length);
					}
					// Each rotation makes a new bitmap and recycles the source, so only the
					// upright copy is kept.
					Matrix matrix = new Matrix();
					if (bitmap == null) {
						// nothing decoded, so nothing to rotate
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
						matrix.postRotate(90);
						Bitmap tmpBmp = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						bitmap.recycle();
						bitmap = tmpBmp;
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
						matrix.postRotate(180);
						Bitmap tmpBmp = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						bitmap.recycle();
						bitmap = tmpBmp;
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
						matrix.postRotate(270);
						Bitmap tmpBmp = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						bitmap.recycle();
						bitmap = tmpBmp;
					}

				} else if (suffix.equals("avi") || suffix.equals("mp4")) {
				
					//get the filename to check if the thumbnail file is already exist
					String dstPath = Environment.getExternalStorageDirectory()
							.getPath()
							+ "/Android/data/"
							+ "com.ability.cameraapp"
							+ "/temp/moviethumb/"
							+ path.substring(path.lastIndexOf("/") + 1,
									path.lastIndexOf(".")) + ".jpg";
					
					// The cached thumbnail is a jpg named after the video file minus its
					// extension, under external storage; an existing one is decoded as stored,
					// without scaling.
					File thumbfile = new File(dstPath);
					
					if (thumbfile.exists()){
						bitmap = BitmapFactory.decodeFile(dstPath);
					}
					else {
					Bitmap originBitmap = ThumbnailUtils.createVideoThumbnail(
							path, Thumbnails.MINI_KIND);
					
					if (originBitmap != null) {
						// Keeps the frame's aspect ratio at thumbSize width: a 512x384 frame with
						// thumbSize 200 gives 384/512*200 = 150.
						int offsetHeight = (int) ((float) originBitmap
								.getHeight() / originBitmap.getWidth() * thumbSize);
						
						bitmap = Bitmap.createScaledBitmap(originBitmap,
								thumbSize, offsetHeight, false);
						originBitmap.recycle();
													
						//save the thumbnail to directory for next use

			            FileOutputStream out = null;
			            try {
			                // Saving lets later calls take the cached-file branch; a failed write
			                // is only logged and the bitmap is still returned.
			                out = new FileOutputStream(thumbfile);
			                BufferedOutputStream bos = new BufferedOutputStream(out);
			                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			                bos.flush();
			                bos.close();
			            } catch (Exception e) {
			                e.printStackTrace();
			                Log.d(null, "Save file error!");
			            } finally {
			                if (out != null) {
			                    try {
			                        out.close();
			                    } catch (IOException e) {
			                        e.printStackTrace();
			                    }
			                }
			            }
			            Log.e("", "video bm size "+bitmap.getWidth()+" "+bitmap.getHeight());
					}
					else bitmap = originBitmap;
					}
				
				} else if (suffix.equals("mov")) {
			
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bitmap;
	}
	
	/**
	 * Rounds the estimate up to a power of two when it is at most 8, otherwise up to a multiple of
	 * 8: 5 becomes 8, and 18 becomes 24.
	 */
	public static int calculateInSampleSize(
	        BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeSampleSize(
	            options, minSideLength, maxNumOfPixels);

	    int roundedSize;
	    if (initialSize <= 8) {
	        roundedSize = 1;
	        while (roundedSize < initialSize) {
	            roundedSize <<= 1;
	        }
	    } else {
	        roundedSize = (initialSize + 7) / 8 * 8;
	    }

	    return roundedSize;
	}
	/**
	 * -1 disables a limit. lowerBound is the least factor that fits maxNumOfPixels: 4000x3000 with
	 * thumbSize 200 (40000 pixels) gives ceil(sqrt(300)) = 18. upperBound keeps both sides at
	 * least minSideLength, or is 128 when that limit is unused. If upperBound falls below
	 * lowerBound, lowerBound wins.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
	        int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;

	    int lowerBound = (maxNumOfPixels == -1) ? 1 :
	            (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == -1) ? 128 :
	            (int) Math.min(Math.floor(w / minSideLength),
	            Math.floor(h / minSideLength));

	    if (upperBound < lowerBound) {
	        // return the larger one when there is no overlapping zone.
	        return lowerBound;
	    }

	    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	        return 1;
	    } else if (minSideLength == -1) {
	        return lowerBound;
	    } else {
	        return upperBound;
	    }
	}

}
