/*
 * Swaps the album mode button between albumSelected and albumUnselected to show a press: selected
 * on down, unselected on release or when a move leaves the button. Key state is not changed here,
 * and false is returned so the view's click handling still receives the gesture.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class SingleAlbumButtonTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCSingleMain owner;

	SingleAlbumButtonTouchListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.browsePictureModeButton
					.setBackgroundDrawable(owner.albumSelected);
		}

		// Any x below 0 or above the button's width, or y likewise, means the finger has slid off.
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
				&& ((motionEvent.getX() < 0)
						|| (motionEvent.getX() > owner.browsePictureModeButton
								.getWidth()) || (motionEvent.getY() < 0) || (motionEvent
						.getY() > owner.browsePictureModeButton.getHeight()))) {
			owner.browsePictureModeButton
					.setBackgroundDrawable(owner.albumUnselected);
		}
		
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.browsePictureModeButton
					.setBackgroundDrawable(owner.albumUnselected);
		}
		return false;
	}
}
