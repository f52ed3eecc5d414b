/*
 * Click handler that works only while key bit 0x00200000 is enabled: it disables every key in
 * 0x0FFFFFFF, then posts event 560, 561 or 564 for menuState 0, 1 or 2.
 */
package com.main.Ui;

import android.view.View;

class FlashModeClickListener implements View.OnClickListener
{
    FlashModeClickListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    public void onClick(View v)
    {
        if(owner.modeMain.isKeyEnabled(0x00200000))
        {
            // Once every key is disabled, later clicks fail the check above until the keys are
            // enabled again.
            owner.modeMain.disableKey(0x0FFFFFFF);
            // The event depends on the menu that is currently open
            if(owner.menuState == 0)
                owner.modeMain.postEvent(560);
            else if(owner.menuState == 1)
                owner.modeMain.postEvent(561);
            else if(owner.menuState == 2)
                owner.modeMain.postEvent(564);
        }
    }
}
