/*
 * Click handler that, while key bit 0x04000000 is enabled, locks all keys and posts 567 from
 * menuState 0 or 568 from menuState 4.
 */
package com.main.Ui;

import android.view.View;

class ZoomClickListener implements View.OnClickListener
{
    ZoomClickListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    public void onClick(View v)
    {
        if(owner.modeMain.isKeyEnabled(0x04000000))
        {
            owner.modeMain.disableKey(0x0FFFFFFF);
            if(owner.menuState == 0)
                owner.modeMain.postEvent(567);
            else if(owner.menuState == 4)
                owner.modeMain.postEvent(568);
        }
    }
}
