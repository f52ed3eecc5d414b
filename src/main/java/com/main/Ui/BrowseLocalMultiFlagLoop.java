/*
 * Polls mainMode.cameraModel.processFlags on its own thread for the multi-browse activity and runs
 * one flagged job per pass, clearing the bit before doing the work. Bit 0x1 deletes files through
 * deleteFilesInRoot. Bits 0x2 and 0x1000 both fetch ObjectInfo from the controller and copy six of
 * its fields into dscStatus; 0x2 then posts event 17, while 0x1000 only logs nRemainNum. The loop
 * runs while mainMode exists and isWorking is false, sleeps 20 ms whenever no flag is set, and
 * stops after posting 4353 when a fetch returns null.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;

class BrowseLocalMultiFlagLoop implements Runnable {
	final UI_BrowseLocalMultiMain activity;

	BrowseLocalMultiFlagLoop(UI_BrowseLocalMultiMain activity) {
		this.activity = activity;
	}

	public void run() {
		// Both conditions are read again on every pass, so setting isWorking or clearing mainMode
		// from another thread ends the loop at its next check.
		while ((this.activity.mainMode != null) && (!this.activity.mainMode.isWorking))
			if (this.activity.mainMode.cameraModel.processFlags != 0L) {
				UI_ModeMain.log(
						"UI_BrowseLocalMultiMain",
						"BrowseLocalMultiProcess Flag: 0x"
								+ Long.toHexString(this.activity.mainMode.cameraModel.processFlags), 0);
				// Bits are tested in the order 0x1, 0x2, 0x1000, and each handled job continues
				// back to the top; with flags 0x3 the delete runs first and the fetch runs on the
				// next pass. XOR clears the bit here only because the test has just shown it is
				// set.
				if ((0x1 & this.activity.mainMode.cameraModel.processFlags) > 0L) {
					this.activity.mainMode.cameraModel.processFlags = (0x1L ^ this.activity.mainMode.cameraModel.processFlags);
					this.activity.deleteFilesInRoot();
					continue;
				}
				if ((0x2 & this.activity.mainMode.cameraModel.processFlags) > 0L) {
					this.activity.mainMode.cameraModel.processFlags = (0x2L ^ this.activity.mainMode.cameraModel.processFlags);
					ObjectInfo objectInfo = this.activity.mainMode.controller.fetchObjectInfo();
					if (objectInfo != null) {
						this.activity.mainMode.cameraModel.dscStatus.nBattery = objectInfo.associationType;
						this.activity.mainMode.cameraModel.dscStatus.nRemainNum = objectInfo.compressedSize;
						this.activity.mainMode.cameraModel.dscStatus.nRemainVideoSec = objectInfo.captureDate;
						this.activity.mainMode.cameraModel.dscStatus.nOpticalZoomStep = objectInfo.flags;
						this.activity.mainMode.cameraModel.dscStatus.nDigitalZoomStep = objectInfo.protectionStatus;
						this.activity.mainMode.cameraModel.dscStatus.nRemainNumDsc = objectInfo.thumbSize;
						this.activity.mainMode.postEvent(17);
						continue;
					}
					// no object info: report it and stop polling
					this.activity.mainMode.postEvent(4353);
					break;
				}

				if ((0x1000 & this.activity.mainMode.cameraModel.processFlags) <= 0L)
					continue;
				this.activity.mainMode.cameraModel.processFlags = (0x1000 ^ this.activity.mainMode.cameraModel.processFlags);
				ObjectInfo objectInfo = this.activity.mainMode.controller.fetchObjectInfo();
				if (objectInfo != null) {
					this.activity.mainMode.cameraModel.dscStatus.nBattery = objectInfo.associationType;
					this.activity.mainMode.cameraModel.dscStatus.nRemainNum = objectInfo.compressedSize;
					this.activity.mainMode.cameraModel.dscStatus.nRemainVideoSec = objectInfo.captureDate;
					this.activity.mainMode.cameraModel.dscStatus.nOpticalZoomStep = objectInfo.flags;
					this.activity.mainMode.cameraModel.dscStatus.nDigitalZoomStep = objectInfo.protectionStatus;
					this.activity.mainMode.cameraModel.dscStatus.nRemainNumDsc = objectInfo.thumbSize;
					UI_ModeMain.log("UI_BrowseLocalMultiMain",
							"modeMain.gsUI.sSetup.nRemainNum:" + this.activity.mainMode.cameraModel.dscStatus.nRemainNum, 2);
					continue;
				}
				this.activity.mainMode.postEvent(4353);
				break;
			}

			else
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					// An interrupt is logged and the loop keeps polling; it does not end the
					// thread.
					UI_ModeMain.log("UI_BrowseLocalMultiMain", "BrowseLocalMultiProcess sleep Exception", 0);
					e.printStackTrace();
				}
	}
}
