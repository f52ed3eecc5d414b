/*
 * Gives press feedback on a browse screen's geotagging mode button by swapping its background
 * between the screen's selected and unselected drawables as touch events arrive. A down shows the
 * selected drawable, and a move that leaves the button's bounds or an up restores the unselected
 * one. Returning false leaves the event unconsumed, so the view's own handling, including its
 * click listener, still runs.
 */
package com.main.Ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

class BrowsePressTouchListener implements View.OnTouchListener
{
	final UI_BrowseDSCSingleMain browseActivity;

	BrowsePressTouchListener(UI_BrowseDSCSingleMain browseMain)
	{
		this.browseActivity = browseMain;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			BitmapDrawable localBitmapDrawable1 = this.browseActivity.geotaggingSelected;
			this.browseActivity.geotaggingModeButton.setBackgroundDrawable(localBitmapDrawable1);
		}
		// getX and getY are relative to the view that receives the event, so this bounds test
		// matches geotaggingModeButton only when the listener is attached to it.
		if ((paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE)
				&& ((paramMotionEvent.getX() < 0.0F)
						|| (paramMotionEvent.getX() > this.browseActivity.geotaggingModeButton
								.getWidth())
						|| (paramMotionEvent.getY() < 0.0F) || (paramMotionEvent.getY() > this.browseActivity.geotaggingModeButton
						.getHeight())))
		{
			BitmapDrawable localBitmapDrawable2 = this.browseActivity.geotaggingUnselected;
			this.browseActivity.geotaggingModeButton.setBackgroundDrawable(localBitmapDrawable2);
		}
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			BitmapDrawable localBitmapDrawable3 = this.browseActivity.geotaggingUnselected;
			this.browseActivity.geotaggingModeButton.setBackgroundDrawable(localBitmapDrawable3);
		}
		return false;
	}
}
