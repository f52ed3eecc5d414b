/*
 * Click handler that posts event 520 when the tele bar is clicked, but only while key bit
 * 0x00800000 is enabled.
 */
package com.main.Ui;

import android.view.View;

class TeleBarClickListener implements View.OnClickListener
{
    TeleBarClickListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    public void onClick(View v)
    {
        if(owner.modeMain.isKeyEnabled(0x00800000))
        {
            owner.modeMain.postEvent(520);
        }
    }
}
