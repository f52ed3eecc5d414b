/*
 * When key 16777216 is enabled, disables keys with mask 268435455 and posts event 2054, which the
 * browse handler treats as the start of a download.
 */
package com.main.Ui;

import android.view.View;

class SingleActionClickListener implements View.OnClickListener {
	final UI_BrowseDSCSingleMain owner;
	
	SingleActionClickListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public void onClick(View v) {
		if (owner.modeMain
				.isKeyEnabled(16777216L)) {
			owner.modeMain.disableKey(268435455L);
			owner.modeMain.postEvent(2054);
		}
	}
}
