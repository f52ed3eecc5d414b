/*
 * Handles the time-sync screen's message codes: setup, a ticking clock, sync requests, result
 * dialogs, exit, and the move to the next activity. Camera calls are not made here. The handler
 * sets bits in cameraModel.processFlags and a polling loop such as TimeSyncProcess acts on them.
 * timeSyncState records where the screen is, and TimeSyncProcess reads it after a session close.
 */
package com.main.Ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.main.background.DialogHelper;

class TimeSyncHandler
        extends Handler
{

    final UI_TimeSyncMain main;

    TimeSyncHandler(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        UI_ModeMain.log("UI_TimeSyncMain", "TimeSyncHandler MSG: 0x" + Integer.toHexString(paramMessage.what), 1);
        switch (paramMessage.what)
        {
        // Exit path: drops the Wi-Fi link only when status is 4, then kills the whole process.
        case 1:
            if (this.main.modeMain.cameraModel.wifi.status == 4)
            {
                this.main.modeMain.cameraModel.wifi.status = 0;
                this.main.wifiManager.disconnect();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        // Setup: takes a full wake lock, fetches the services and the application object, resets
        // sync state and flags, starts the background thread, enables keys, and builds the views.
        // The wakeLock and wifiManager set here are used by cases 1, 4353 and 6.
        case 2:
            PowerManager powerManager = (PowerManager) this.main.getSystemService(Context.POWER_SERVICE);
            this.main.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,  "Lexiconda");
            this.main.wakeLock.acquire();
            this.main.wifiManager = ((WifiManager) this.main.getSystemService(Context.WIFI_SERVICE));
            this.main.modeMain = ((UI_ModeMain) this.main.getApplication());
            this.main.modeMain.cameraModel.timeSyncState = 0;
            this.main.modeMain.setCallback(this.main);
            // processFlags is cleared before the thread starts, so that thread does not act on a
            // request left over from an earlier screen.
            this.main.modeMain.cameraModel.processFlags = 0L;
            this.main.modeMain.listenerThread = new Thread(this.main.refreshTask);
            this.main.modeMain.listenerThread.start();
            this.main.modeMain.enableKey(0xFFFFFFF);
            this.main.initViews();
            this.main.startClock();
            break;
        // Connection lost: acts only if status is still 4. It marks status 0, disconnects, turns
        // Wi-Fi off, and shows a one-button dialog carrying code 5124.
        case 4353:
            if (this.main.modeMain.cameraModel.wifi.status == 4)
            {
                this.main.modeMain.cameraModel.wifi.status = 0;
                this.main.wifiManager.disconnect();
                this.main.wifiManager.setWifiEnabled(false);
                DialogHelper.showMessageWithButton( this.main, true, false, null, "Connection has been interrupted", "OK", 5124);
            }
            break;
        // Sync request: stops the clock, records 5121 as the state, and sets SYNC_REQUEST_BIT,
        // which TimeSyncProcess answers by calling syncTime.
        case 5121:
            this.main.stopClock();
            this.main.modeMain.cameraModel.timeSyncState = 5121;
            this.main.modeMain.cameraModel.processFlags |= TimeSyncFlags.SYNC_REQUEST_BIT;
            break;
        case 5122:
            DialogHelper.showMessageWithButton(this.main, true, false, null, "The time is synchronized", "OK", 5124);
            break;
        case 5123:
            this.main.refreshTimeAndDate();
            break;
        // Leaving: when connected, state 4 plus CONNECT_BIT make TimeSyncProcess close the session
        // and then post 1. When not connected, event 1 is posted at once.
        case 5124:
            this.main.modeMain.cameraModel.timeSyncState = 4;
            this.main.stopClock();
            if (this.main.modeMain.cameraModel.wifi.status == 4)
                this.main.modeMain.cameraModel.processFlags |= TimeSyncFlags.CONNECT_BIT;
            else
                this.main.modeMain.postEvent(1);
            break;
        // Switches to nextIntent. The buttons are disabled and the callback cleared first, and the
        // message reschedules itself every 100 ms while isFinishing stays true.
        case 6:
            this.main.syncButton.setEnabled(false);
            this.main.cancelButton.setEnabled(false);
            this.main.modeMain.setCallback( null);
            this.main.modeMain.cameraModel.timeSyncState = 3;
            if (this.main.modeMain.isFinishing == false)
            {
                this.main.modeMain.isFinishing = true;
                // Releases the wake lock taken in case 2 before the next activity starts.
                this.main.wakeLock.release();
                this.main.startActivity(this.main.modeMain.cameraModel.nextIntent);
                this.main.finish();
                break;
            }
            this.main.sendDelayedMessage(6, 100L);
            break;
        }
    }
}
