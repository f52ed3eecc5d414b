/*
 * Handles a click on the geotagging button: when key bit 0x8 is enabled, it stores 8 in deadline,
 * disables all keys and posts event 22. The handler answers 22 by targeting UI_GeoTaggingMain.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiGeoTaggingClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiGeoTaggingClickListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void onClick(View v) {
		if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000008L)) {
			// Case 4354 replays only deadlines 2 and 4, so the 8 stored here causes no replay.
			browseLocalMultiMain.mainMode.deadline = 8L;
			browseLocalMultiMain.mainMode.disableKey(268435455L);
			browseLocalMultiMain.mainMode.postEvent(22);
		}
	}
}
