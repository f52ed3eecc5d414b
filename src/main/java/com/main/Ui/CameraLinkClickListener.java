/*
 * Acts on a click only while key bit 4 is enabled: it records 4 in deadline, disables every key
 * and posts event 18.
 */
package com.main.Ui;

import android.view.View;

class CameraLinkClickListener implements android.view.View.OnClickListener {

	final UI_GeoTaggingMain activity;

	CameraLinkClickListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.modeMain.isKeyEnabled(4L)) {
			activity.modeMain.deadline = 4L;
			activity.modeMain.disableKey(268435455L);
			activity.modeMain.postEvent(18);
		}
	}

}
