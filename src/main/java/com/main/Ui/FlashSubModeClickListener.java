/*
 * Click handler that, while key bit 0x02000000 is enabled, posts event 565 from menuState 0 or 566
 * from menuState 3.
 */
package com.main.Ui;

import android.view.View;

class FlashSubModeClickListener implements View.OnClickListener
{
    FlashSubModeClickListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    public void onClick(View v)
    {
        if(owner.modeMain.isKeyEnabled(0x02000000))
        {
            // Every key is locked first, so further clicks are ignored until the keys are enabled
            // again.
            owner.modeMain.disableKey(0x0FFFFFFF);
            if(owner.menuState == 0)
                owner.modeMain.postEvent(565);
            else if(owner.menuState == 3)
                owner.modeMain.postEvent(566);
        }
    }
}
