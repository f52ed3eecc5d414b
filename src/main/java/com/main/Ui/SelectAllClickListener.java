/*
 * Handles a tap on the select-all button. With key bit 0x8000000 enabled, it disables all key
 * bits, shows the released image and posts 2065 or 2066, depending on allSelected.
 */
package com.main.Ui;

import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class SelectAllClickListener implements View.OnClickListener{
    
    final UI_BrowseDSCMultiMain browseDscMain;
    
    SelectAllClickListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!browseDscMain.mode.isKeyEnabled(0x8000000L))
            return;

        browseDscMain.mode.disableKey(0xfffffffL);
        // allSelected is not changed here. The image stays in the family that matches its current
        // value: UNSELECTALL while false, SELECTALL while true.
        if(!browseDscMain.allSelected){
            browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UNSELECTALL_UNSELECT));
            browseDscMain.mode.postEvent(2065);
        }
        else{
            browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_UNSELECT));
            browseDscMain.mode.postEvent(2066);
        }
    }
}
