/*
 * Acts on a click only while key bit 2 is enabled: it records 2 in deadline, disables every key
 * and posts event 25.
 */
package com.main.Ui;

import android.view.View;

class RemoteShutterClickListener implements android.view.View.OnClickListener {

	final UI_GeoTaggingMain activity;

	RemoteShutterClickListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.modeMain.isKeyEnabled(2L)) {
			activity.modeMain.deadline = 2L;
			activity.modeMain.disableKey(268435455L);
			activity.modeMain.postEvent(25);
		}
	}

}
