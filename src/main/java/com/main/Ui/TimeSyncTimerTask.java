/*
 * Each timer run posts event 5123, the code TimeSyncHandler answers by calling refreshTimeAndDate.
 */
package com.main.Ui;

import java.util.TimerTask;

class TimeSyncTimerTask
        extends TimerTask
{
    final UI_TimeSyncMain main;

    TimeSyncTimerTask(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public void run()
    {
        this.main.modeMain.postEvent(5123);
    }
}
