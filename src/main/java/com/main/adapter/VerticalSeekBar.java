/*
 * Builds a vertical slider inside a given container: a pointer view whose top margin, from 0 to
 * maxOffset pixels, is the value. The constructor sizes the pointer from the container's current
 * size. SeekBarTouchListener moves the pointer by touch when enabled, and getPercent and
 * setPercent convert between margin and percent. release detaches the views and recycles the
 * pointer bitmap.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ability.cameraapp.R;
import com.main.background.OsdBitmaps;

public class VerticalSeekBar {
	LinearLayout pointer = null;
	private Button touchArea = null;
	private BitmapDrawable pointerDrawable = null;
	View.OnTouchListener touchListener = null;
	ViewGroup container = null;
	/**
	 * Pointer top margin in pixels, written by setPercent and SeekBarTouchListener.
	 */
	int position = 0;
	private int maxOffset = 0;

	public VerticalSeekBar(Context _context, ViewGroup _container,
			int _pointerID, boolean haveListener) {
		container = _container;
		LayoutInflater layoutInflater = LayoutInflater.from(_context);
		View v = layoutInflater.inflate(R.layout.style_vertical_seekbar, null);
		_container.addView(v);
		pointerDrawable = OsdBitmaps.loadRawDrawable(_context, _pointerID);
		pointer = (LinearLayout) v
				.findViewById(R.id.vertical_seekbar_style_pointer);
		// Scales the pointer to the container's width while keeping the drawable's aspect ratio: a
		// container 60 wide and a 30x20 drawable give scale 2 and height 40. The container size is
		// read only here, so later resizes do not update the pointer or maxOffset.
		float scale = (float) _container.getWidth()
				/ pointerDrawable.getIntrinsicWidth();
		android.view.ViewGroup.LayoutParams lp = pointer.getLayoutParams();
		lp.width = _container.getWidth();
		lp.height = (int) (scale * pointerDrawable.getIntrinsicHeight());
		pointer.setBackgroundDrawable(pointerDrawable);
		pointer.setLayoutParams(lp);
		maxOffset = container.getHeight() - lp.height;

		touchArea = (Button) v.findViewById(R.id.vertical_seekbar_style_touch_area);
		if(haveListener)
			touchArea.setOnTouchListener(new SeekBarTouchListener(this));
	}

	public void setTouchListener(View.OnTouchListener _l) {
		touchListener = _l;
	}
	
	/**
	 * Integer math truncates, so a round trip can drift: with maxOffset 360, setPercent(33) sets
	 * the margin to 118, and getPercent then returns 32.
	 */
	public int getPercent() {
		return position * 100 / maxOffset;
	}

	public void setPercent(int p) {
		int topMargin = maxOffset * p / 100;
		ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
				pointer.getLayoutParams());
		marginParams.setMargins(0, topMargin, 0, 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
		pointer.setLayoutParams(layoutParams);
		position = topMargin;
	}

	public void release() {
		pointer.setBackgroundDrawable(null);
		pointer = null;
		touchArea.setOnTouchListener(null);
		touchArea = null;
		pointerDrawable.setCallback(null);
		pointerDrawable.getBitmap().recycle();
		pointerDrawable = null;
		container = null;
	}

}
