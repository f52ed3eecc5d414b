/*
 * On click, checks key bit 0x8000000 (134217728). If it is enabled, disables every key in
 * 0xFFFFFFF and posts 5121, which the handler turns into a sync request.
 */
package com.main.Ui;

import android.view.View;

class TimeSyncStartClickListener
implements View.OnClickListener
{
    final UI_TimeSyncMain main;

    TimeSyncStartClickListener(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public void onClick(View paramView)
    {
        if (this.main.modeMain.isKeyEnabled(134217728L))
        {
            this.main.modeMain.disableKey(0xFFFFFFF);
            this.main.modeMain.postEvent(5121);
        }
    }
}
