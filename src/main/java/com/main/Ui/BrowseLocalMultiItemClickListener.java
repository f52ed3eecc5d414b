/*
 * Handles taps on grid cells of the multi-browse activity. In browseMode 0 a tap opens that
 * position in single view through working thread 21. In the other modes it toggles the cell in
 * checkedList, keeps GlobalState.active and the select-all button image matched to whether every
 * cell is checked, and then refreshes the grid and the count text.
 */
package com.main.Ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.model.GlobalState;

class BrowseLocalMultiItemClickListener
implements AdapterView.OnItemClickListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiItemClickListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.activity.browseMode == 0)
    {
      // 262144 is 0x40000, the key bit that is tested here and stored in deadline before
      // disableKey is given the full 0xFFFFFFF mask.
      if (this.activity.mainMode.isKeyEnabled(262144L))
      {
        this.activity.mainMode.deadline = 262144L;
        this.activity.mainMode.disableKey(268435455L);
        Log.v("UI_BrowseLocalMultiMain", "enter single mode ");
        this.activity.mainMode.cameraModel.browseData.browseIndex = position;
        this.activity.mainMode.startWorkingThread(21);
      }
    }
    else {
	// The body always returns, so it runs at most once. It is skipped only in browseMode 2 for a
	// cell whose typeList value is 0 or less: in mode 2, type 0 ignores the tap and type 3 toggles
	// it. typeList is read only in mode 2.
	while ((this.activity.browseMode != 2) || (((Integer)this.activity.typeList.get(position)).intValue() <= 0)) {
      // A cell whose load failed can be toggled only in browseMode 1.
      if ((this.activity.gridAdapter.isLoadFailed(position)) && (this.activity.browseMode != 1)) {
    	  return;
      }
       this.activity.checkedList.set(position, Boolean.valueOf(!((Boolean)this.activity.checkedList.get(position)).booleanValue()));
       // While active is true, the flag is cleared once every cell is checked. While it is false,
       // the flag is set again as soon as any cell is unchecked.
       if (GlobalState.active) {
    	   if (this.activity.isAllChecked()) {
	          GlobalState.active = false;
	          this.activity.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_UNSELECTALL_UNSELECT));
    	   }
       }
       else if (!this.activity.isAllChecked())
       {
           GlobalState.active = true;
           this.activity.selectAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SELECTALL_UNSELECT));
       }
       this.activity.gridAdapter.setDisplayMode(this.activity.browseMode);
       this.activity.gridAdapter.refresh();
       this.activity.updateCountText(1, this.activity.checkedList.size());
       return;
    }
    }
  }
}
