/*
 * On click, checks key bit 0x4000000 (67108864). If it is enabled, disables all keys in 0xFFFFFFF
 * and posts 5124, which the handler treats as leaving the screen.
 */
package com.main.Ui;

import android.view.View;

class TimeSyncStopClickListener
        implements View.OnClickListener
{
    final UI_TimeSyncMain main;

    TimeSyncStopClickListener(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public void onClick(View paramView)
    {
        if (this.main.modeMain.isKeyEnabled(67108864L))
        {
            this.main.modeMain.disableKey(0xFFFFFFF);
            this.main.modeMain.postEvent(5124);
        }
    }
}
