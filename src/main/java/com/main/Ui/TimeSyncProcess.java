/*
 * Background loop for the time-sync screen. It polls cameraModel.processFlags every 20 ms and
 * makes the camera calls for the bits the handler sets. SYNC_REQUEST_BIT runs syncTime under a
 * 2000 ms timeout and posts 5122 on success or 4353 on failure. CONNECT_BIT closes the session,
 * waits, and ends the loop by posting 1 when timeSyncState is 4. The loop also stops once
 * modeMain.isWorking is true.
 */
package com.main.Ui;

class TimeSyncProcess
        implements Runnable
{
    final UI_TimeSyncMain main;

    TimeSyncProcess(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public void run()
    {
        while (!this.main.modeMain.isWorking)
        {
            if (this.main.modeMain.cameraModel.processFlags == 0L)
            {
                try
                {
                    Thread.sleep(20L);
                    continue;
                }
                catch (InterruptedException localInterruptedException)
                {
                    UI_ModeMain.log("UI_TimeSyncMain", "TimeSyncProcess sleep Exception", 0);
                    localInterruptedException.printStackTrace();
                    continue;
                }
            }
            UI_ModeMain.log("UI_TimeSyncMain", "TimeSyncProcess Flag: 0x" + Long.toHexString(this.main.modeMain.cameraModel.processFlags), 1);
            if ((this.main.modeMain.cameraModel.processFlags & TimeSyncFlags.SYNC_REQUEST_BIT) > 0L)
            {
                // XOR clears the bit because the test above proved it set. Clearing it before the
                // call lets a request set during the call run again.
                this.main.modeMain.cameraModel.processFlags ^= TimeSyncFlags.SYNC_REQUEST_BIT;
                this.main.modeMain.controller.setTimeout(2000);
                boolean bool2 = this.main.modeMain.controller.syncTime();
                // The timeout is reset to 0 right away, so later calls do not keep the 2000 ms
                // limit.
                this.main.modeMain.controller.setTimeout(0);
                if (bool2)
                {
                    this.main.modeMain.postEvent(5122);
                    continue;
                }
                this.main.modeMain.postEvent(4353);
                continue;
            }

            if ((this.main.modeMain.cameraModel.processFlags & TimeSyncFlags.CONNECT_BIT) > 0L)
            {
                this.main.modeMain.controller.closeSession();
                this.main.modeMain.waitAction(260, 30L, 2000L);
                // The bit is cleared only after the wait. If timeSyncState is not 4, the loop
                // keeps polling instead of ending.
                this.main.modeMain.cameraModel.processFlags ^= TimeSyncFlags.CONNECT_BIT;
                if (this.main.modeMain.cameraModel.timeSyncState == 4)
                {
                    this.main.modeMain.postEvent(1);
                    break;
                }
            }
        }

    }
}
