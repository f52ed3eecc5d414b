package com.main.Ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a thumbnail opens it full size: currentIndex is set and event 19 starts
 * UI_BrowseDSCSingleMain. Key 262144 gates it, as in the phone album.
 */
class BrowseDSCItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UI_BrowseDSCMultiMain owner;

	BrowseDSCItemLongClickListener(UI_BrowseDSCMultiMain br) {
		owner = br;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		if (owner.thumbnailAdapter.isLoadFailed(position) || !owner.mode.isKeyEnabled(262144L)) {
			return false;
		}
		owner.mode.disableKey(268435455L);
		owner.mode.cameraModel.browseData.currentIndex = position;
		owner.mode.postEvent(19);
		return true;
	}
}
