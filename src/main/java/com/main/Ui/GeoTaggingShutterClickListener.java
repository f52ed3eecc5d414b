/*
 * Handles the shutter click only while key bit 134217728 is enabled: every key is disabled, then
 * 4624 is posted when gpsData reports a connection and 4629 otherwise.
 */
package com.main.Ui;

import android.view.View;

class GeoTaggingShutterClickListener implements android.view.View.OnClickListener {

	final UI_GeoTaggingMain activity;

	GeoTaggingShutterClickListener(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.modeMain.isKeyEnabled(134217728L)) {
			return;
		}
		activity.modeMain.disableKey(268435455L);
		if (activity.modeMain.cameraModel.gpsData.connected) {
			activity.modeMain.postEvent(4624);
		} else {
			activity.modeMain.postEvent(4629);
		}
	}

}
