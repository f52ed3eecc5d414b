/*
 * Handles messages for the single-image camera browse screen, switching on msg.what. Quick UI
 * steps run here. Slow camera work is queued by setting model state and ORing BrowseFlags bits
 * into owner.processFlags, which a thread started on owner.refreshTask handles. Setup (2) acquires
 * a wake lock, reads folder data and posts 2059 to fetch the current image and 2051 to start
 * walking the folders. Codes 16 to 22 record a target activity and start working thread 6. Case 6
 * tears the screen down, retrying after 100 while another teardown is in progress.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.ability.cameraapp.R;

class SingleBrowseHandler extends Handler {
	final UI_BrowseDSCSingleMain owner;

	SingleBrowseHandler(UI_BrowseDSCSingleMain br) {
		owner = br;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		UI_ModeMain.log("UI_BrowseDSCSingleMain", "BrowseDSCSingleHandler_MSG: 0x"
				+ Integer.toHexString(msg.what), 1);
		switch (msg.what) {
		case 2: // set up the activity
			PowerManager pm = (PowerManager) owner
					.getSystemService(Context.POWER_SERVICE);
			// The full wake lock is released only in case 6, when this handler wins the
			// isFinishing flag.
			owner.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
			owner.wakeLock.acquire();
			owner.modeMain = ((UI_ModeMain) owner.getApplication());
			owner.modeMain.cameraModel.state = 0;
			owner.modeMain.setCallback(owner);
			owner.wifiManager = (WifiManager) owner
					.getSystemService(Context.WIFI_SERVICE);
			owner.initViews();
			// processFlags is zeroed before the listener thread starts, so no stale bit is acted
			// on.
			owner.processFlags = 0;

			owner.modeMain.listenerThread = new Thread(owner.refreshTask);
			owner.modeMain.listenerThread.start();

			owner.modeMain.disableKey(268435455L);
			owner.modeMain.postEvent(2059);
			// selectedIndex receives the folder count; case 2051 uses it as the upper bound for
			// loadDirIndex.
			owner.selectedIndex = owner.modeMain.controller.getFolderCount();
			owner.directoryIndexes = owner.modeMain.controller.getFileCounts();
			owner.directoryNames = owner.modeMain.controller.controller.params.folderNames;
			owner.modeMain.postEvent(2051);
			break;

		case 2059: // load the current image
			// Keys and the image frame stay disabled until case 2060 re-enables them once the
			// image is shown.
			owner.modeMain.cameraModel.state = 1028;
			owner.modeMain.disableKey(268435455L);
			owner.imageFrame.setEnabled(false);
			owner.processFlags |= BrowseFlags.FLAG_FETCH_FILE;
			break;

		case 2051: // walk through the folders file by file
			// Example with directoryIndexes {2, 0, 3} and selectedIndex 3: indexes 0 and 1 of
			// folder 0 are imported, because SingleFlagProcessorRunnable increments
			// loadThumbnailIndex and reposts 2051 after each file. Folder 1 is then skipped.
			// Folder 2 gets three imports. At index 3 of folder 2, 2 is not below 2, so 2053 ends
			// the walk.
			if (owner.modeMain.cameraModel.browseData.loadThumbnailIndex < owner.directoryIndexes[owner.modeMain.cameraModel.browseData.loadDirIndex]) {
				owner.modeMain.cameraModel.state = 1029;
				owner.processFlags |= BrowseFlags.FLAG_NEXT_PAGE;
			} else if ((owner.modeMain.cameraModel.browseData.loadDirIndex) < (owner.selectedIndex - 1)) {
				owner.modeMain.cameraModel.browseData.loadDirIndex += 1;
				owner.modeMain.cameraModel.browseData.loadThumbnailIndex = 0;
				if (owner.modeMain.cameraModel.browseData.loadThumbnailIndex < owner.directoryIndexes[owner.modeMain.cameraModel.browseData.loadDirIndex]) {
					owner.modeMain.cameraModel.state = 1029;
					owner.processFlags |= BrowseFlags.FLAG_NEXT_PAGE;
				} else {
					// An empty folder fails the index check, so 2051 is reposted to move to the
					// following folder.
					owner.modeMain.postEvent(2051);
				}
			} else {
				UI_ModeMain.log("UI_BrowseDSCSingleMain", "loading complete", 2);
				owner.modeMain.postEvent(2053);
			}
			break;

		case 2053:
			owner.modeMain.cameraModel.state = 0;
			break;

		case 2060: // image loaded
			owner.modeMain.cameraModel.state = 0;
			owner.showImage();
			owner.modeMain.enableKey(268435455L);
			owner.imageFrame.setEnabled(true);
			break;

		// The progress dialog is shown before the flag is set; case 2055 dismisses it and
		// re-enables the keys.
		case 2054: // start the download
			owner.showDownloadProgress();
			owner.modeMain.cameraModel.state = 1030;
			owner.processFlags |= BrowseFlags.FLAG_RELEASE_PROGRESS;
			break;

		case 2055: // download finished
			owner.downloadDialog.dismiss();
			owner.modeMain.enableKey(268435455L);
			break;

		case 2061:
			// The index is passed 1-based: with currentIndex 0 and 5 paths, the call receives 1
			// and 5.
			owner.setIndexText(owner.modeMain.cameraModel.browseData.currentIndex + 1, owner.modeMain.cameraModel.browseData.thumbnailPaths.size());
			break;

		case 2062:
			owner.showWarning(false, false,owner.getResources().getString(
					R.string.card_locked));
			owner.modeMain.enableKey(268435455L);
			break;

		case 4353: // the camera connection failed
			// Resetting status from 4 to 0 first makes later 4353 posts, which the worker sends on
			// each failure, do nothing.
			if (owner.modeMain.cameraModel.wifi.status == 4) {
				owner.modeMain.cameraModel.wifi.status = 0;
				owner.modeMain.cameraModel.state = 3;

				owner.wifiManager.disconnect();
				owner.wifiManager.setWifiEnabled(false);

				if ((owner.modeMain).isIdleCheckEnabled) {
					owner.modeMain.controller.stopIdleCheck();
					(owner.modeMain).controller.closeSession();
				}
				owner.showWarning(true, false, "DSC disconnect");
				// Schedules action 16, whose case here targets UI_WelcomeMain, with a delay of
				// 1000.
				owner.modeMain.startDelayedAction(
						16, 1000);
			}
			break;

		case 18:
			// No nextIntent is built because case 6 only calls finish() for this target.
			owner.modeMain.cameraModel.targetClass = UI_BrowseDSCMultiMain.class;
			owner.modeMain.startWorkingThread(6);
			break;

		case 20:
			owner.modeMain.cameraModel.targetClass = UI_BrowseLocalMultiMain.class;
			owner.modeMain.cameraModel.nextIntent = new Intent();
			owner.modeMain.cameraModel.nextIntent.setClass(owner,
					UI_BrowseLocalMultiMain.class);
			owner.modeMain.startWorkingThread(6);
			break;

		case 17:
			owner.modeMain.cameraModel.targetClass = UI_RemoteCtrlMain.class;
			owner.modeMain.cameraModel.nextIntent = new Intent();
			owner.modeMain.cameraModel.nextIntent.setClass(owner,
					UI_RemoteCtrlMain.class);
			owner.modeMain.startWorkingThread(6);
			break;

		case 16:
			owner.modeMain.cameraModel.targetClass = UI_WelcomeMain.class;
			owner.modeMain.cameraModel.nextIntent = new Intent();
			owner.modeMain.cameraModel.nextIntent.setClass(owner, UI_WelcomeMain.class);
			owner.modeMain.startWorkingThread(6);
			break;

		case 22:
			owner.modeMain.cameraModel.targetClass = UI_GeoTaggingMain.class;
			owner.modeMain.cameraModel.nextIntent = new Intent();
			owner.modeMain.cameraModel.nextIntent.setClass(owner, UI_GeoTaggingMain.class);
			owner.modeMain.startWorkingThread(6);
			break;

		case 6: // leave the activity
			owner.modeMain.setCallback(null);
			owner.imageFrame.setImageDrawable(null);
			owner.imageFrame.setEnabled(false);
			owner.importButton.setEnabled(false);
			owner.controlModeButton.setEnabled(false);
			owner.browseCameraModeButton.setEnabled(false);
			owner.geotaggingModeButton.setEnabled(false);
			owner.browsePictureModeButton.setEnabled(false);

			owner.modeMain.cameraModel.state = 3;
			// Claiming the application-wide isFinishing flag lets only one teardown run at a time.
			if (!(owner.modeMain).isFinishing) {
				(owner.modeMain).isFinishing = true;
				// The frame's drawable was cleared above, so the bitmap is no longer drawn when it
				// is recycled.
				if (owner.currentBitmap != null
						&& !owner.currentBitmap.isRecycled()) {
					owner.currentBitmap.recycle();
					owner.currentBitmap = null;
				}
				owner.wakeLock.release();
				// Only the multi-browser target skips nextIntent; every other target starts it
				// before finishing.
				if (owner.modeMain.cameraModel.targetClass == UI_BrowseDSCMultiMain.class) {
					owner.finish();
				} else {
					UI_ModeMain.log("UI_BrowseDSCSingleMain", "not UI_BrowseDSCMultiMain",
							2);
					owner.startActivity(owner.modeMain.cameraModel.nextIntent);
					owner.finish();
					(owner.modeMain).finishActivity();
				}
			} else {
				// another activity is still finishing, try again later
				owner.sendDelayedMessage(6,
						100);
			}
			break;
		}
	}
}
