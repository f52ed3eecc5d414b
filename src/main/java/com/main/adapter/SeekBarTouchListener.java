/*
 * Moves the seek bar pointer with the finger on down and move events, and passes every event on to
 * the owner's optional listener.
 */
package com.main.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class SeekBarTouchListener implements View.OnTouchListener { final VerticalSeekBar owner;
SeekBarTouchListener(VerticalSeekBar owner) { this.owner = owner; }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			float topMargin = 0;
			float y = event.getY();
			// Centers the pointer on the touch y and clamps its top margin to between 0 and
			// container height minus pointer height: with container 400 and pointer 40, y 200
			// gives 180 and y 390 gives 360.
			if (y < (owner.pointer.getHeight() / 2)) {
				topMargin = 0;
			} else if (y > owner.container.getHeight() - owner.pointer.getHeight()
					/ 2)
				topMargin = owner.container.getHeight() - owner.pointer.getHeight();
			else
				topMargin = y - owner.pointer.getHeight() / 2;
			owner.position = (int) topMargin;
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
					owner.pointer.getLayoutParams());
			marginParams.setMargins(0, (int) topMargin, 0, 0);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
			owner.pointer.setLayoutParams(layoutParams);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

		}
		if (owner.touchListener != null)
			owner.touchListener.onTouch(v, event);
		// Returning false leaves the event to the touch area's own handling as well.
		return false;
	}
}
