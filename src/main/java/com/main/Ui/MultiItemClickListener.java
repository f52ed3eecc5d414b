/*
 * Toggles a thumbnail's checked state on tap and keeps allSelected and the select-all button image
 * in step with the whole list. Taps on thumbnails whose load failed, or whose file type is 4,
 * change nothing. After a toggle, the grid is redrawn in display mode 3 and the check count is
 * updated.
 */
package com.main.Ui;

import android.view.View;
import android.widget.AdapterView;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class MultiItemClickListener implements AdapterView.OnItemClickListener {
	final UI_BrowseDSCMultiMain owner;

	MultiItemClickListener(UI_BrowseDSCMultiMain br) {
		owner = br;
	}

	@Override
	public void onItemClick(AdapterView parent, View v,
			int position, long id) {
		if (owner.thumbnailAdapter.isLoadFailed(position)) {
			return;
		} else {
			// status 4 marks an entry that cannot be selected
			if (((Integer) owner.mode.cameraModel.browseData.fileTypes.get(position)) != 4) {
				owner.checkedList.set(position,
						!(Boolean) owner.checkedList.get(position));
				// allSelected flips only when allChecked() disagrees with it, so the button image
				// is swapped just when the overall state really changes.
				if (owner.allSelected) {
					if (!owner.allChecked()) {
						owner.allSelected = false;
						owner.uploadAllButton.setBackgroundDrawable(OsdBitmaps
								.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_UNSELECT));
					}
				} else {
					if (owner.allChecked()) {
						owner.allSelected = true;
						owner.uploadAllButton.setBackgroundDrawable(OsdBitmaps
								.getBitmap2(BackgroundId.BROWSE_DSC_UNSELECTALL_UNSELECT));
					}
				}
				owner.thumbnailAdapter.setDisplayMode(3);
				owner.thumbnailAdapter.refresh();
				owner.updateCheckCount(1, owner.checkedList.size());
			}
		}
	}
}
