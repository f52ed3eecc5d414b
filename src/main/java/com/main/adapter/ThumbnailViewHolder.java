/*
 * Public fields for one thumbnail cell's image, type icon, progress bar and play icon.
 */
package com.main.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class ThumbnailViewHolder { 
	public ImageView thumbnail;
	public ImageView typeIcon;
	public ProgressBar progressBar;
	public ImageView playIcon;
}
