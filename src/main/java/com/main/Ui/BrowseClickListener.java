package com.main.Ui;

import android.view.View;

/**
 * Geotagging button of the camera album screen: posts event 22 while key 8 is enabled.
 */
class BrowseClickListener implements View.OnClickListener {
	final UI_BrowseDSCMultiMain owner;

	BrowseClickListener(UI_BrowseDSCMultiMain br) {
		owner = br;
	}

	@Override
	public void onClick(View v) {
		if (owner.mode.isKeyEnabled(8L)) {
			owner.mode.disableKey(268435455L);
			owner.mode.postEvent(22);
		}
	}
}
