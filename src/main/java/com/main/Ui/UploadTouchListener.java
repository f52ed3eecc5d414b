/*
 * Shows the pressed drawable on the upload button and locks the other keys while it is touched,
 * with no change to text color. A press with key bit 33554432 enabled disables every key except
 * that bit (234881023 is 268435455 minus 33554432). Leaving the button's bounds, or a cancel,
 * restores all keys and the normal drawable. A release restores only the drawable, and false is
 * returned so the touch is not consumed.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class UploadTouchListener implements android.view.View.OnTouchListener {

	final UI_GeoTaggingMain activity;

	UploadTouchListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!activity.modeMain.isKeyEnabled(33554432L)) {
				return false;
			}
			activity.modeMain.disableKey(234881023L);
			activity.mUploadDSCButton.setBackgroundDrawable(OsdBitmaps
					.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_PRESS));
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0F || event.getX() > (float) activity.mUploadDSCButton.getWidth()
					|| event.getY() < 0.0F || event.getY() > (float) activity.mUploadDSCButton.getHeight()) {
				if (!activity.modeMain.isKeyEnabled(33554432L)) {
					return false;
				}
				activity.modeMain.enableKey(268435455L);
				activity.mUploadDSCButton.setBackgroundDrawable(OsdBitmaps
						.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_NORMAL));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.mUploadDSCButton.setBackgroundDrawable(OsdBitmaps
					.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_UPLOAD_NORMAL));
		}
		return false;
	}

}
