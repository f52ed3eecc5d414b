/*
 * Handles a click on the remote-shutter button: when key bit 0x2 is enabled, it stores 2 in
 * deadline, disables all keys and posts 25, the event case 4354 replays for that deadline.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiRemoteShutterClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiRemoteShutterClickListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void onClick(View v) {
		if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000000002L)) {
			browseLocalMultiMain.mainMode.deadline = 2L;
			browseLocalMultiMain.mainMode.disableKey(268435455L);
			browseLocalMultiMain.mainMode.postEvent(25);
		}
	}
}
