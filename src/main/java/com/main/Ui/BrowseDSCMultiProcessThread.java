/*
 * Runs as a background worker for UI_BrowseDSCMultiMain. It reads the bit flags in the shared
 * cameraModel.processFlags and does the camera work each bit asks for, through mode.controller or
 * the screen's own save and fetch methods. Each outcome is reported with mode.postEvent. Each
 * handled bit is cleared with XOR, so another party can set a bit and this loop picks it up on a
 * later pass. Bit 4 stays set while files remain, so a multi-file download moves forward one file
 * per pass.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;

/**
 * Polls cameraModel.processFlags every 20 ms until mode.isWorking turns true, handling one bit per
 * pass in the order 1, 2, 4, 8, 0x1000. Any branch that posts 4353 then reaches the return and
 * ends the thread.
 */
class BrowseDSCMultiProcessThread implements Runnable {

    /**
     * Screen whose mode, fileNames, fileIndex and busy flag this thread reads and updates.
     */
    final UI_BrowseDSCMultiMain browseDscMain;

    BrowseDSCMultiProcessThread(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }

    @Override
    public void run() {

        while (!browseDscMain.mode.isWorking) {
            if (browseDscMain.mode.cameraModel.processFlags == 0) {
                try {
                    // Thread.sleep clears the interrupt status when it throws, so an interrupt
                    // costs only one pass and the loop keeps going until isWorking changes.
                    Thread.sleep(20);
                } catch (InterruptedException e1) {
                    UI_ModeMain.log("UI_BrowseDSCMultiMain", "BrowseDSCMultiProcess sleep Exception", 0);
                    e1.printStackTrace();
                    continue;
                }
                continue;
            } else {
                UI_ModeMain.log("UI_BrowseDSCMultiMain", "BrowseDSCMultiProcess Flag: 0x" + Long.toHexString(browseDscMain.mode.cameraModel.processFlags), 1);
                if ((browseDscMain.mode.cameraModel.processFlags & 1L) > 0) {
                    // XOR clears the bit because it was just tested set: for example, flags 0x5
                    // becomes 0x4, and bit 4 is handled on the next pass. The bit is cleared
                    // before the call, so a null result is not retried.
                    browseDscMain.mode.cameraModel.processFlags ^= 1L;
                    ObjectInfo info = browseDscMain.mode.controller.getObjectInfo();
                    if (info != null) {
                        // The same six-field copy appears under bit 0x1000 and in
                        // WelcomeProcessThread; keep the pairings in step when one changes.
                        browseDscMain.mode.cameraModel.dscStatus.nBattery = info.associationType;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainNum = info.compressedSize;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainVideoSec = info.captureDate;
                        browseDscMain.mode.cameraModel.dscStatus.nOpticalZoomStep = info.flags;
                        browseDscMain.mode.cameraModel.dscStatus.nDigitalZoomStep = info.protectionStatus;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainNumDsc = info.thumbSize;
                        browseDscMain.mode.postEvent(17);
                        continue;
                    } else {
                        browseDscMain.mode.postEvent(4353);
                    }
                } else if ((browseDscMain.mode.cameraModel.processFlags & 2L) > 0) {
                    // When checkState(2) is false, bit 2 is left set and the thread stops after
                    // posting 4353.
                    if (!browseDscMain.mode.controller.checkState(2)) {
                        browseDscMain.mode.postEvent(4353);
                    } else {
                        browseDscMain.mode.cameraModel.processFlags ^= 2L;
                        browseDscMain.mode.controller.clearState();
                        // A result of zero or less is taken as success here; a positive result
                        // posts 4353 and ends the thread.
                        if (browseDscMain.mode.waitAction(769, 30, 0) <= 0) {
                            browseDscMain.initHandles();
                            continue;
                        } else {
                            browseDscMain.mode.postEvent(4353);
                        }
                    }
                } else if ((browseDscMain.mode.cameraModel.processFlags & 4L) > 0) {
                    // A return of 4 takes the terminate-download path, zero or less counts the
                    // file as saved, and any other positive value ends the thread.
                    int ret = browseDscMain.saveFile();
                    if (ret == 4) {
                        UI_ModeMain.log("UI_BrowseDSCMultiMain", "UI_ACTION_MEMORY_TERMINATE_DOWLOAD ", 2);
                        browseDscMain.mode.postEvent(2073);
                        // The bit is cleared after 2073 is posted, so no further files are
                        // attempted.
                        browseDscMain.mode.cameraModel.processFlags ^= 4L;
                        continue;
                    }
                    if (ret <= 0) {
                        browseDscMain.fileIndex++;
                        browseDscMain.mode.postEvent(2052);
                        // With three names, saves at fileIndex 0 and 1 move it to 1 and 2, both
                        // below 3, so bit 4 stays set for the next file. The third save makes it 3
                        // and takes the completion branch.
                        if (browseDscMain.fileIndex < browseDscMain.fileNames.length) {
                            // When busy is set, the run ends early after 2052 has been posted for
                            // the file just saved. The index returns to 0 and bit 4 is cleared
                            // without scheduling 2055.
                            if (browseDscMain.busy == true) {
                                browseDscMain.busy = false;
                                browseDscMain.fileIndex = 0;
                                browseDscMain.mode.cameraModel.processFlags ^= 4L;
                                continue;
                            }
                            continue;
                        } else {
                            UI_ModeMain.log("UI_BrowseDSCMultiMain", "downloading complete", 2);
                            if (browseDscMain.busy == true) {
                                browseDscMain.busy = false;
                                browseDscMain.fileIndex = 0;
                                browseDscMain.mode.cameraModel.processFlags ^= 4L;
                                continue;
                            }
                            browseDscMain.mode.cameraModel.processFlags ^= 4L;
                            // Only a run that reaches the last file without busy set schedules
                            // 2055, one second later.
                            browseDscMain.mode.startDelayedAction(2055,
                                    1000L);
                            continue;
                        }
                    } else {
                        browseDscMain.mode.postEvent(4353);
                    }
                } else if ((browseDscMain.mode.cameraModel.processFlags & 8L) > 0) {
                    browseDscMain.mode.cameraModel.processFlags ^= 8L;
                    if (browseDscMain.fetchThumbnail() <= 0) {
                        // The bit is already cleared at this point. loadThumbnailIndex goes up by
                        // one, then 2057 is posted before 2051.
                        browseDscMain.mode.cameraModel.browseData.loadThumbnailIndex++;
                        browseDscMain.mode.postEvent(2057);
                        browseDscMain.mode.postEvent(2051);
                        continue;
                    } else {
                        browseDscMain.mode.postEvent(4353);
                    }
                } else if ((browseDscMain.mode.cameraModel.processFlags & 0x1000L) > 0) {
                    // Same as bit 1, except that the refreshed count is logged instead of posting
                    // 17.
                    browseDscMain.mode.cameraModel.processFlags ^= 0x1000L;
                    ObjectInfo info = browseDscMain.mode.controller.getObjectInfo();
                    if (info != null) {
                        browseDscMain.mode.cameraModel.dscStatus.nBattery = info.associationType;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainNum = info.compressedSize;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainVideoSec = info.captureDate;
                        browseDscMain.mode.cameraModel.dscStatus.nOpticalZoomStep = info.flags;
                        browseDscMain.mode.cameraModel.dscStatus.nDigitalZoomStep = info.protectionStatus;
                        browseDscMain.mode.cameraModel.dscStatus.nRemainNumDsc = info.thumbSize;
                        UI_ModeMain.log("UI_BrowseDSCMultiMain", "modeMain.gsUI.sSetup.nRemainNum:"
                                + browseDscMain.mode.cameraModel.dscStatus.nRemainNum, 2);
                        continue;
                    } else {
                        browseDscMain.mode.postEvent(4353);
                    }
                } else {
                    continue;
                }
                // A failure was reported above; leave the thread
                return;
            }
        }

        // Reached only when isWorking ends the loop; the failure paths return before this log.
        UI_ModeMain.log("UI_BrowseDSCMultiMain", "bStopWorkingThread " + browseDscMain.mode.isWorking, 1);
    }
}
