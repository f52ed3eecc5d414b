/*
 * Shows press feedback on controlModeButton by swapping remoteShutterSelected on down for
 * remoteShutterUnselected on release or when a move slides outside the button. Key state is left
 * alone, and returning false keeps the event unconsumed so the view's click handling still runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class SingleRemoteButtonTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCSingleMain owner;

	SingleRemoteButtonTouchListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.controlModeButton
					.setBackgroundDrawable(owner.remoteShutterSelected);
		}

		// Any x below 0 or above the width, or y likewise, means the finger has left the button.
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
				&& ((motionEvent.getX() < 0)
						|| (motionEvent.getX() > owner.controlModeButton
								.getWidth()) || (motionEvent.getY() < 0) || (motionEvent
						.getY() > owner.controlModeButton.getHeight()))) {
			owner.controlModeButton
					.setBackgroundDrawable(owner.remoteShutterUnselected);
		}

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.controlModeButton
					.setBackgroundDrawable(owner.remoteShutterUnselected);
		}
		return false;
	}
}
