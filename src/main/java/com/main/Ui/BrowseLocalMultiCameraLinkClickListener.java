/*
 * Handles a click on the camera-link button: when key bit 0x4 is enabled, it stores 4 in deadline,
 * disables all keys with 0x0FFFFFFF and posts event 18.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiCameraLinkClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiCameraLinkClickListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void onClick(View v) {
		if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000004L)) {
			// Case 4354 of BrowseLocalMultiHandler posts event 18 again when deadline is still 4.
			browseLocalMultiMain.mainMode.deadline = 4L;
			browseLocalMultiMain.mainMode.disableKey(268435455L);
			browseLocalMultiMain.mainMode.postEvent(18);
		}
	}
}
