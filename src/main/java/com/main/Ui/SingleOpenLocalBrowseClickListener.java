/*
 * When key 16 is enabled, disables keys with mask 268435455 and posts event 20, which the browse
 * handler maps to UI_BrowseLocalMultiMain.
 */
package com.main.Ui;

import android.view.View;

class SingleOpenLocalBrowseClickListener implements View.OnClickListener {
	final UI_BrowseDSCSingleMain owner;
	
	SingleOpenLocalBrowseClickListener(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public void onClick(View v) {
		if (owner.modeMain.isKeyEnabled(16L)) {
			owner.modeMain.disableKey(268435455L);
			owner.modeMain
					.postEvent(20);
		} 
	}
	
}
