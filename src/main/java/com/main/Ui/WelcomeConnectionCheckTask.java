/*
 * Runs as a TimerTask on the timer's thread and turns connection problems into events. It posts
 * 4357 when external storage is shared over USB. It posts 4353 when wifi.status is 4 and the
 * controller reports the socket or the Wi-Fi link down.
 */
package com.main.Ui;

import android.os.Environment;

import java.util.TimerTask;

class WelcomeConnectionCheckTask extends TimerTask {
    
    final UI_WelcomeMain welcomeMain;
    
    WelcomeConnectionCheckTask(UI_WelcomeMain welcomeMain) {
        super();
        this.welcomeMain = welcomeMain;
    }
    
    /**
     * Counts the runs that found wifi.status equal to 4.
     */
    int checkCount = 0;

    @Override
    public void run() {
        if (Environment.MEDIA_SHARED
                .equals(Environment.getExternalStorageState())) {
            UI_ModeMain.log("UI_WelcomeMain", "DEVICE_IN_MASS_STORAGE", 1);
            welcomeMain.modeMain
                    .postEvent(4357);
        }
        if (welcomeMain.modeMain.cameraModel.wifi.status == 4) {
            checkCount++;
            if (welcomeMain.modeMain.controller != null) {
                if (!welcomeMain.modeMain.controller.isSocketAlive()) {
                    UI_ModeMain.log("UI_WelcomeMain", "isSocketAlive time out", 1);
                    welcomeMain.modeMain
                            .postEvent(4353);
                } else if (!welcomeMain.modeMain.controller.isWifiAlive()) {
                    UI_ModeMain.log("UI_WelcomeMain", "WiFi_IsConnectAlive time out", 1);
                    welcomeMain.modeMain
                            .postEvent(4353);
                }
            }
        }
    }
}
