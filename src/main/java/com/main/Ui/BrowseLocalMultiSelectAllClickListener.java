/*
 * Toggles select-all when key bit 0x100000 is enabled: all keys are disabled, then
 * GlobalState.active picks the event and the image for the state that follows.
 */
package com.main.Ui;

import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.model.GlobalState;

class BrowseLocalMultiSelectAllClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiSelectAllClickListener(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void onClick(View v) {
		if (browseLocalMultiMain.mainMode.isKeyEnabled(0x0000000000100000L)) {
			browseLocalMultiMain.mainMode.disableKey(268435455L);
			// Active true posts 1043, which checks everything and sets active false, so the next
			// click posts 1044, which clears the checks and sets active back to true. The
			// background becomes the image for the opposite action.
			if (GlobalState.active) {
				browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_UNSELECTALL_UNSELECT));
				browseLocalMultiMain.mainMode.postEvent(1043);
			} else {
				browseLocalMultiMain.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SELECTALL_UNSELECT));
				browseLocalMultiMain.mainMode.postEvent(1044);
			}
		}
	}
}
