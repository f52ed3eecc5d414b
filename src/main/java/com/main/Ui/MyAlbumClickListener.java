/*
 * Acts on a click only while key bit 16 is enabled: it records 16 in deadline, disables every key
 * and posts event 20.
 */
package com.main.Ui;

import android.view.View;

class MyAlbumClickListener implements android.view.View.OnClickListener {

	final UI_GeoTaggingMain activity;

	MyAlbumClickListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.modeMain.isKeyEnabled(16L)) {
			activity.modeMain.deadline = 16L;
			activity.modeMain.disableKey(268435455L);
			activity.modeMain.postEvent(20);
		}
	}

}
