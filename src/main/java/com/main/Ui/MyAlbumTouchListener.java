/*
 * Gives the album toolbar button a pressed look and locks the other keys while a touch rests on
 * it. A press with key bit 16 enabled disables every key except bit 16 (268435439 is 268435455
 * minus 16) and shows the select drawable in gray7. Sliding outside the button, or a cancel,
 * re-enables all keys and restores the unselect look. A release only restores the look, and
 * returning false leaves the click to the click listener, which acts only while bit 16 is still
 * enabled.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class MyAlbumTouchListener implements android.view.View.OnTouchListener {

	final UI_GeoTaggingMain activity;

	MyAlbumTouchListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!activity.modeMain.isKeyEnabled(16L)) {
				return false;
			}
			activity.modeMain.disableKey(268435439L);
			activity.mBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps
					.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_SELECT));
			activity.mBrowsePictureModeButton.setTextColor(activity.getResources().getColor(R.color.gray7));
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0F || event.getX() > (float) activity.mBrowsePictureModeButton.getWidth()
					|| event.getY() < 0.0F || event.getY() > (float) activity.mBrowsePictureModeButton.getHeight()) {
				if (!activity.modeMain.isKeyEnabled(16L)) {
					return false;
				}
				activity.modeMain.enableKey(268435455L);
				activity.mBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps
						.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_UNSELECT));
				activity.mBrowsePictureModeButton.setTextColor(activity.getResources().getColor(R.color.gray6));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.mBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps
					.getBitmap2(BackgroundId.GEOTAGGING_TOOLBAR_MYALBUM_UNSELECT));
			activity.mBrowsePictureModeButton.setTextColor(activity.getResources().getColor(R.color.gray6));
		}
		return false;
	}

}
