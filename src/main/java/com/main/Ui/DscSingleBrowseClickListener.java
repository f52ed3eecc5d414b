/*
 * On UI_BrowseDSCSingleMain, when key bit 8 is enabled, disables all keys with 0x0FFFFFFF and
 * posts event 22 through modeMain.
 */
package com.main.Ui;

import android.view.View;

class DscSingleBrowseClickListener implements View.OnClickListener {
	final UI_BrowseDSCSingleMain browseDscSingleMain;

	DscSingleBrowseClickListener(UI_BrowseDSCSingleMain browseDscSingleMain){
		this.browseDscSingleMain = browseDscSingleMain;
	}

	@Override
	public void onClick(View v) {
		if (browseDscSingleMain.modeMain.isKeyEnabled(8L)) {
			browseDscSingleMain.modeMain.disableKey(268435455L);
			browseDscSingleMain.modeMain.postEvent(22);
		}
	}
}
