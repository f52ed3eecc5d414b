/*
 * Handles a click that leaves selection: when key bit 0x400000 is enabled, it disables all keys
 * and posts 1036. The handler's case 1036 returns to browse mode 0, clears the checks and
 * re-enables keys.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiExitSelectClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiExitSelectClickListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void onClick(View v) {
		if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000400000L)) {
			browseLocalMultiMain.mainMode.disableKey(268435455L);
			browseLocalMultiMain.mainMode.postEvent(1036);
		}
	}
}
