/*
 * Gives the camera-browse mode button a pressed look by swapping between cameraLinkSelected and
 * cameraLinkUnselected: selected on down, unselected on release or when a move leaves the button.
 * Key state is untouched, and false is returned so the view's click listener still receives the
 * gesture.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class SingleCameraLinkButtonTouchListener implements View.OnTouchListener {
	final UI_BrowseDSCSingleMain owner;

	SingleCameraLinkButtonTouchListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.browseCameraModeButton
					.setBackgroundDrawable(owner.cameraLinkSelected);
		}

		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
				&& ((motionEvent.getX() < 0)
						|| (motionEvent.getX() > owner.browseCameraModeButton
								.getWidth()) || (motionEvent.getY() < 0) || (motionEvent
						.getY() > owner.browseCameraModeButton.getHeight()))) {
			owner.browseCameraModeButton
					.setBackgroundDrawable(owner.cameraLinkUnselected);
		}
		
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.browseCameraModeButton
					.setBackgroundDrawable(owner.cameraLinkUnselected);
		}
		return false;
	}

}
