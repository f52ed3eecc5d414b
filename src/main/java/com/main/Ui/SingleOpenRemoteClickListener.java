/*
 * When key 2 is enabled, disables keys with mask 268435455 and posts event 17, which the browse
 * handler maps to UI_RemoteCtrlMain.
 */
package com.main.Ui;

import android.view.View;

class SingleOpenRemoteClickListener implements View.OnClickListener {
	final UI_BrowseDSCSingleMain owner;
	
	SingleOpenRemoteClickListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public void onClick(View v) {
		if (owner.modeMain.isKeyEnabled(2L)) {
			owner.modeMain.disableKey(268435455L);
			owner.modeMain
					.postEvent(17);
		}
	}
}
