/*
 * Background worker for the welcome screen. It serves the bits that others set in the shared
 * cameraModel.processFlags: syncing the camera time, refreshing dscStatus from getObjectInfo, or
 * cancelling the controller. Results are reported with postEvent. Unlike the browse screen's
 * worker, a 4353 failure event does not end this loop; it keeps polling.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;

/**
 * Polls cameraModel.processFlags every 20 ms until modeMain.isWorking turns true, or until bit 8
 * finds mode 4. Bits are tested in the order 1, 2, 0x1000, 8.
 */
class WelcomeProcessThread implements Runnable {
    
    /**
     * Screen whose modeMain supplies the flags, controller and event queue.
     */
    final UI_WelcomeMain welcomeMain;
    
    WelcomeProcessThread(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public void run() {
        while (!welcomeMain.modeMain.isWorking) {
            if (welcomeMain.modeMain.cameraModel.processFlags == 0) {
                try {
                    // An interrupt is logged and the loop continues. Thread.sleep clears the
                    // interrupt status when it throws, so only isWorking or the bit 8 break stops
                    // the thread.
                    Thread.sleep(20);
                } catch (InterruptedException e1) {
                    UI_ModeMain.log("UI_WelcomeMain", "WelcomeProcess sleep Exception", 0);
                    e1.printStackTrace();
                    continue;
                }
                continue;
            } else {
                UI_ModeMain.log("UI_WelcomeMain", "WelcomeProcess Flag: 0x" + Long.toHexString(welcomeMain.modeMain.cameraModel.processFlags), 0);
                // Handle one pending work flag per pass
                if ((welcomeMain.modeMain.cameraModel.processFlags & 1L) > 0) {
                    // XOR clears the just-tested bit before the call, so a failed sync is not
                    // retried unless the bit is set again; a successful sync posts 277.
                    welcomeMain.modeMain.cameraModel.processFlags ^= 1L;
                    if (welcomeMain.modeMain.controller.syncTime()) {
                        welcomeMain.modeMain
                                .postEvent(277);
                    } else {
                        welcomeMain.modeMain
                                .postEvent(4353);
                    }
                } else if ((welcomeMain.modeMain.cameraModel.processFlags & 2L) > 0) {
                    welcomeMain.modeMain.cameraModel.processFlags ^= 2L;
                    ObjectInfo info = welcomeMain.modeMain.controller.getObjectInfo();
                    if (info != null) {
                        // Same six-field copy as bit 0x1000 below and as the browse worker; keep
                        // them in step.
                        welcomeMain.modeMain.cameraModel.dscStatus.nBattery = info.associationType;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainNum = info.compressedSize;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainVideoSec = info.captureDate;
                        welcomeMain.modeMain.cameraModel.dscStatus.nOpticalZoomStep = info.flags;
                        welcomeMain.modeMain.cameraModel.dscStatus.nDigitalZoomStep = info.protectionStatus;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainNumDsc = info.thumbSize;
                        welcomeMain.modeMain
                                .postEvent(17);
                    } else {
                        welcomeMain.modeMain
                                .postEvent(4353);
                    }
                } else if ((welcomeMain.modeMain.cameraModel.processFlags & 0x1000L) > 0) {
                    // Refreshes dscStatus like bit 2 but logs the count instead of posting 17;
                    // only a null result posts an event.
                    welcomeMain.modeMain.cameraModel.processFlags ^= 0x1000L;
                    ObjectInfo info = welcomeMain.modeMain.controller.getObjectInfo();
                    if (info != null) {
                        welcomeMain.modeMain.cameraModel.dscStatus.nBattery = info.associationType;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainNum = info.compressedSize;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainVideoSec = info.captureDate;
                        welcomeMain.modeMain.cameraModel.dscStatus.nOpticalZoomStep = info.flags;
                        welcomeMain.modeMain.cameraModel.dscStatus.nDigitalZoomStep = info.protectionStatus;
                        welcomeMain.modeMain.cameraModel.dscStatus.nRemainNumDsc = info.thumbSize;
                        UI_ModeMain.log("UI_WelcomeMain", "modeMain.gsUI.sSetup.nRemainNum:" + welcomeMain.modeMain.cameraModel.dscStatus.nRemainNum, 2);
                    } else {
                        welcomeMain.modeMain
                                .postEvent(4353);
                    }
                } else if ((welcomeMain.modeMain.cameraModel.processFlags & 8L) > 0) {
                    // Unlike the other bits, which are cleared before their work, bit 8 stays set
                    // until this wait returns.
                    welcomeMain.modeMain.controller.cancel();
                    welcomeMain.modeMain.waitAction(260, 30, 2000);
                    welcomeMain.modeMain.cameraModel.processFlags ^= 8L;
                    // With welcomeState 4 the thread posts 1 and leaves; any other state returns
                    // it to polling.
                    if (welcomeMain.modeMain.cameraModel.welcomeState == 4) {
                        welcomeMain.modeMain.postEvent(1);
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
    }
}
