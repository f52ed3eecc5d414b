/*
 * Turns numbered events for the multi-select camera browse screen into changes to the shared
 * cameraModel, the screen's selection lists and its dialogs. Loading runs as a chain: 2050 sets
 * status 1025 and bit 2, then repeated 2051 events walk each directory's thumbnails until 2053
 * re-enables select-all. A download starts at 2054, updates its dialog through 2052 and 2072, and
 * ends in 2055, 2069 or 2073, and each of these leads to the selection being cleared. Cases 16,
 * 17, 20 and 22 only store the next screen in nextIntent, and case 6 starts it and finishes this
 * activity.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.Toast;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.DialogHelper;
import com.main.background.OsdBitmaps;

import java.text.DecimalFormat;

/**
 * Handles the events posted for the multi-select camera browse screen. Most cases only set a
 * request bit in cameraModel.processFlags and leave the work to the thread polling those bits. Every case
 * reads activity.mode, so message 2 must be handled before any other.
 */
class BrowseDSCMultiHandler extends Handler {

	/**
	 * The screen whose mode, views and selection lists every case reads and writes; it is set once
	 * in the constructor.
	 */
	final UI_BrowseDSCMultiMain activity;

	BrowseDSCMultiHandler(UI_BrowseDSCMultiMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Logs each message number in hex before dispatch, e.g. 2051 appears as 0x803.
		UI_ModeMain.log("UI_BrowseDSCMultiMain", "BrowseDSCMultiHandler_MSG: 0x" + Integer.toHexString(msg.what), 1);
		switch (msg.what) {
		case 1:
			// Disconnects Wi-Fi only when wifi.status is 4, the same check case 4353 makes before
			// going offline.
			if (activity.mode.cameraModel.wifi.status == 4) {
				activity.mode.cameraModel.wifi.status = 0;
				activity.wifiManager.disconnect();
			}
			activity.mode.stopIdleCheck();
			// killProcess ends the process, so the break after it is never reached.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 25:
			activity.mode.cameraModel.processFlags = activity.mode.cameraModel.processFlags | 1L;
			break;
		case 35:
			activity.mode.cameraModel.processFlags = activity.mode.cameraModel.processFlags | 0x1000L;
			break;
		case 2050:
			// Status 1025 marks loading as started while bit 2 requests it; case 2 posts this
			// event when the screen is entered.
			activity.mode.cameraModel.status = 1025;
			activity.mode.cameraModel.processFlags |= 2L;
			break;
		case 2052:
			DialogHelper.incrementProgress();
			break;
		case 2051:
			// Status 1 is set by cases 4 and 19 when the screen is left, and while it holds the
			// thumbnail chain stops advancing.
			if (activity.mode.cameraModel.status != 1) {
				// With no per-directory counts there is nothing to walk, so loading is reported
				// finished at once.
				if (activity.handleCounts == null) {
					UI_ModeMain.log("UI_BrowseDSCMultiMain", "loading complete", 2);
					activity.mode.postEvent(2053);
				} else {
					UI_ModeMain.log("UI_BrowseDSCMultiMain", "nLoadThumbnialIndex:"
							+ activity.mode.cameraModel.browseData.loadThumbnailIndex + " nNumOfObjOfDirs:"
							+ activity.handleCounts[activity.mode.cameraModel.browseData.loadDirIndex]
							+ " nLoadDirIndex:" + activity.mode.cameraModel.browseData.loadDirIndex + " nNumOfDir:"
							+ activity.handleCount, 1);
					// Thumbnails remain in the current directory, so status 1026 and bit 8 request
					// the next one.
					if (activity.mode.cameraModel.browseData.loadThumbnailIndex < activity.handleCounts[activity.mode.cameraModel.browseData.loadDirIndex]) {
						activity.mode.cameraModel.status = 1026;
						activity.mode.cameraModel.processFlags = activity.mode.cameraModel.processFlags | 8L;
					} else {
						// Current directory done: move on to the next one, or finish
						if (activity.mode.cameraModel.browseData.loadDirIndex < (activity.handleCount - 1)) {
							activity.mode.cameraModel.browseData.loadDirIndex = activity.mode.cameraModel.browseData.loadDirIndex + 1;
							activity.mode.cameraModel.browseData.loadThumbnailIndex = 0;
							// An empty directory requests nothing and posting 2051 again skips it;
							// e.g. with handleCounts {5, 0, 2}, once directory 0 is done directory
							// 1 gives 0 < 0 false, 2051 reposts, and directory 2 then gives 0 < 2
							// and requests its first thumbnail.
							if (activity.mode.cameraModel.browseData.loadThumbnailIndex < activity.handleCounts[activity.mode.cameraModel.browseData.loadDirIndex]) {
								activity.mode.cameraModel.status = 1026;
								activity.mode.cameraModel.processFlags = activity.mode.cameraModel.processFlags | 8L;
							} else {
								activity.mode.postEvent(2051);
							}
						} else {
							UI_ModeMain.log("UI_BrowseDSCMultiMain", "loading complete", 2);
							activity.mode.postEvent(2053);
						}
					}
				}
			}
			break;
		case 2053:
			// Status returns to 0, and select-all is enabled with its unselected drawable only
			// while some entry is still unchecked.
			activity.mode.cameraModel.status = 0;
			if (activity.hasUnchecked()) {
				activity.uploadAllButton.setBackgroundDrawable(OsdBitmaps
						.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_UNSELECT));
				activity.uploadAllButton.setEnabled(true);
			}
			break;
		case 2054:
			// Idle checking is off for the download and restarts only on the early exits below, or
			// in case 2068 or 2073.
			activity.mode.stopIdleCheck();
			if (activity.fileNames != null) {
				activity.fileNames = null;
			}
			// With no selection list, or nothing checked, keys come back and idle checking
			// restarts without any download.
			if (activity.checkedList == null) {
				activity.mode.enableKey(268435455L);
				activity.mode.startIdleCheck();
				break;
			}
			// Checked entries are counted first so fileNames is sized exactly to them.
			int num = 0;
			for (int i = 0; i < activity.checkedList.size(); i++) {
				if (activity.checkedList.get(i)) {
					num++;
				}
			}
			if (num == 0) {
				activity.mode.enableKey(268435455L);
				activity.mode.startIdleCheck();
				break;
			}
			activity.fileIndex = 0;
			activity.fileNames = new String[num];
			int index = 0;
			for (int i = 0; i < activity.checkedList.size(); i++) {
				if (activity.checkedList.get(i)) {
					String filePath = activity.mode.cameraModel.browseData.thumbnailPaths.get(i);
					UI_ModeMain.log("UI_BrowseDSCMultiMain", "path " + filePath, 2);
					// Keeps the text between the last slash and the last dot, e.g. a path ending
					// in /100/IMG_0001.JPG gives IMG_0001.
					String fileName = new String(filePath.substring(filePath.lastIndexOf("/") + 1,
							filePath.lastIndexOf(".")));
					activity.fileNames[index++] = fileName;
				}
			}
			String button2Text = activity.getResources().getString(R.string.cancel);
			// The progress dialog is sized to the number of collected names and given the cancel
			// label with event 2069; status 1027 and bit 4 then request the transfer.
			DialogHelper.showProgress(activity, true, false, index,
					activity.getResources().getString(R.string.download), button2Text,
					2069);
			activity.mode.cameraModel.status = 1027;
			activity.mode.cameraModel.processFlags |= 4L;
			break;
		case 2055:
			DialogHelper.showProgress(activity, false, false, 0, null, null, 0);
			// The selection is cleared only when something was selected, and setDisplayMode then receives
			// 0.
			if (activity.checkedCount > 0) {
				activity.checkedCount = 0;
				activity.thumbnailAdapter.setDisplayMode(activity.checkedCount);
				for (int i = 0; i < activity.checkedList.size(); i++) {
					activity.checkedList.set(i, false);
				}
			}
			// Status 0 and all keys return before the completion message, which is given event
			// 2068, the case that clears checkmarks and restarts idle checking.
			activity.mode.cameraModel.status = 0;
			activity.mode.enableKey(268435455L);
			String buttonText = activity.getResources().getString(R.string.ok);
			DialogHelper.showMessageWithButton(activity, true, false, null, activity.getResources().getString(
					R.string.download_complete)
					+ "", buttonText, 2068);
			break;
		case 2056:
			// The grid is laid out before 2051 starts loading thumbnails into it, and keys are
			// enabled afterwards.
			activity.setupGrid();
			activity.mode.postEvent(2051);
			activity.mode.enableKey(268435455L);
			break;
		case 2057:
			boolean needUpdate = false;
			// Refreshes only when the first visible cell is within 28 of the end; e.g. with 100
			// paths a first visible position of 72 refreshes and 71 does not, while the check
			// count is updated either way.
			if (activity.gridView.getFirstVisiblePosition() >= activity.mode.cameraModel.browseData.thumbnailPaths.size() - 28) {
				needUpdate = true;
			}
			UI_ModeMain.log("UI_BrowseDSCMultiMain", "needUpdate=" + needUpdate, 2);
			if (needUpdate) {
				activity.thumbnailAdapter.refresh();
			}
			activity.updateCheckCount(1, activity.mode.cameraModel.browseData.thumbnailPaths.size());
			break;
		case 2058:
			// Unlike 2057, this refreshes the adapter unconditionally.
			activity.thumbnailAdapter.refresh();
			activity.updateCheckCount(1, activity.mode.cameraModel.browseData.thumbnailPaths.size());
			break;
		case 2062:
			DialogHelper.showMessage(activity, false, false, null, null);
			activity.mode.enableKey(268435455L);
			break;
		case 2065:
			// Select every unchecked entry that is not a folder (type 4)
			for (int i = 0; i < activity.mode.cameraModel.browseData.thumbnailPaths.size(); i++) {
				if (!activity.checkedList.get(i)
						&& activity.mode.cameraModel.browseData.fileTypes.get(i) != 4) {
					activity.checkedList.set(i, true);
				}
			}
			// Display mode 3 stays until case 2055 passes the reset count.
			activity.thumbnailAdapter.setDisplayMode(3);
			activity.thumbnailAdapter.refresh();
			activity.allSelected = true;
			activity.updateCheckCount(1, activity.checkedList.size());
			activity.mode.enableKey(268435455L);
			break;
		case 2066:
			// Clears every checkmark; unlike 2068 it leaves idle checking unchanged.
			for (int i = 0; i < activity.checkedList.size(); i++) {
				activity.checkedList.set(i, false);
			}
			activity.thumbnailAdapter.refresh();
			activity.allSelected = false;
			activity.updateCheckCount(1, activity.checkedList.size());
			activity.mode.enableKey(268435455L);
			break;
		case 2068:
			for (int i = 0; i < activity.checkedList.size(); i++) {
				activity.checkedList.set(i, false);
			}
			activity.thumbnailAdapter.refresh();
			activity.allSelected = false;
			activity.updateCheckCount(1, activity.checkedList.size());
			activity.mode.enableKey(268435455L);
			// Idle checking was stopped in 2054, so it restarts here.
			activity.mode.startIdleCheck();
			break;
		case 2069:
			// Cancel path: busy is set and the controller's items are cleared before the
			// incomplete-download message, which is given 2068 so the selection is reset
			// afterwards.
			activity.busy = true;
			activity.mode.controller.clearItems();
			String button1Text = activity.getResources().getString(R.string.download_uncomplete) + "";
			String okText = activity.getResources().getString(R.string.ok);
			DialogHelper.showMessageWithButton(activity, true, false, null, button1Text, okText,
					2068);
			break;
		case 2070:
			activity.titleText.setVisibility(View.VISIBLE);
			activity.controlButtonLayout.setVisibility(View.INVISIBLE);
			break;
		case 2071:
			activity.controlButtonLayout.setVisibility(View.VISIBLE);
			activity.titleText.setVisibility(View.INVISIBLE);
			break;
		case 2072:
			// Sizes are held in KB and divided by 1024.0 for MB with three decimals, e.g.
			// transferProgress 512 and fileSizeKb 2048 show 0.500/2.000 MB.
			DecimalFormat df = new DecimalFormat("0.000");
			UI_ModeMain.log("UI_BrowseDSCMultiMain", "FileTotalSize:" + activity.fileSizeKb + " "
					+ df.format(activity.fileSizeKb / 1024.0), 2);
			DialogHelper.setProgressMessage(activity.getResources().getString(R.string.download) + "\n"
					+ df.format(activity.transferProgress / 1024.0) + "/" + df.format(activity.fileSizeKb / 1024.0)
					+ " MB");
			break;
		case 2073:
			// Same cleanup as a finished download, plus resetting fileIndex, restarting idle
			// checking and closing the message dialog, then a short full-storage notice.
			activity.busy = true;
			activity.mode.controller.clearItems();
			activity.fileIndex = 0;
			activity.mode.startIdleCheck();
			DialogHelper.showMessage(activity, false, false, null, null);
			activity.mode.enableKey(268435455L);
			for (int i = 0; i < activity.checkedList.size(); i++) {
				activity.checkedList.set(i, false);
			}
			activity.thumbnailAdapter.refresh();
			activity.allSelected = false;
			activity.updateCheckCount(1, activity.checkedList.size());
			Toast.makeText(activity, "Internal Memory Full", Toast.LENGTH_SHORT).show();
			break;
		case 4353:
			// Acts only while wifi.status is 4, so a repeated 4353 after the disconnect does
			// nothing; the offline dialog is given event 16, the case that targets UI_WelcomeMain.
			if (activity.mode.cameraModel.wifi.status == 4) {
				activity.mode.cameraModel.wifi.status = 0;
				activity.wifiManager.disconnect();
				activity.mode.mode = 0;
				// The controller is stopped and cleared only while idle checking is enabled.
				if (activity.mode.isIdleCheckEnabled) {
					activity.mode.controller.stopAll();
					activity.mode.controller.clearAll();
				}
				String t1 = activity.getResources().getString(R.string.connect_offline);
				String t2 = activity.getResources().getString(R.string.ok);
				DialogHelper.showMessageWithButton(activity, true, false, null, t1, t2,
						16);
			}
			break;
		case 4357:
			String titleMsg = activity.getResources().getString(R.string.massstorage_hint);
			String buttonMsg = activity.getResources().getString(R.string.ok);
			// The hint is shown locked and every key is disabled while it stays up.
			DialogHelper.showMessageLocked(activity, true, false, null, titleMsg, buttonMsg, 1, true);
			activity.mode.disableKey(268435455L);
			break;
		case 20:
			// Only the target is stored here; case 6 is where nextIntent is started and this
			// activity finished.
			activity.mode.cameraModel.nextIntent = new Intent();
			activity.mode.cameraModel.nextIntent.setClass(activity, UI_BrowseLocalMultiMain.class);
			activity.mode.startWorkingThread(6);
			break;
		case 17:
			activity.mode.cameraModel.nextIntent = new Intent();
			activity.mode.cameraModel.nextIntent.setClass(activity, UI_RemoteCtrlMain.class);
			activity.mode.startWorkingThread(6);
			break;
		case 22:
			activity.mode.cameraModel.nextIntent = new Intent();
			activity.mode.cameraModel.nextIntent.setClass(activity, UI_GeoTaggingMain.class);
			activity.mode.startWorkingThread(6);
			break;
		case 19:
			// Status 1 stops the 2051 chain, and because this activity is not finished, case 2 on
			// return reloads only when wifi.status is 4.
			activity.mode.cameraModel.status = 1;
			activity.mode.cameraModel.nextIntent = new Intent();
			activity.mode.cameraModel.nextIntent.setClass(activity, UI_BrowseDSCSingleMain.class);
			activity.startActivity(activity.mode.cameraModel.nextIntent);
			break;
		case 16:
			activity.mode.cameraModel.nextIntent = new Intent();
			activity.mode.cameraModel.nextIntent.setClass(activity, UI_WelcomeMain.class);
			activity.mode.startWorkingThread(6);
			break;
		case 6:
			// The callback is dropped and the grid and toolbar disabled so no new input arrives
			// during the switch; status 3 makes case 2 reload the list if this screen is entered
			// again.
			activity.mode.setCallback((DelayedMessageActivity) null);
			if (activity.gridView != null) {
				activity.gridView.setEnabled(false);
			}
			activity.uploadButton.setEnabled(false);
			activity.uploadAllButton.setEnabled(false);
			activity.controlModeButton.setEnabled(false);
			activity.cameraModeButton.setEnabled(false);
			activity.geotaggingButton.setEnabled(false);
			activity.albumButton.setEnabled(false);
			activity.mode.cameraModel.status = 3;
			// isFinishing allows only one switch at a time, and this case does not reset it.
			if (!activity.mode.isFinishing) {
				activity.mode.isFinishing = true;
				if (activity.wakeLock != null) {
					activity.wakeLock.release();
					activity.wakeLock = null;
				}
				activity.startActivity(activity.mode.cameraModel.nextIntent);
				activity.finish();
			} else {
				// Retry until the previous switch has finished
				activity.sendDelayedMessage(6, 100L);
			}
			break;
		case 4:
			// Releases the wake lock from case 2 and sets status 1 so the thumbnail chain stops.
			activity.mode.startWorkingThread(0);
			activity.mode.cameraModel.status = 1;
			if (activity.wakeLock != null) {
				activity.wakeLock.release();
				activity.wakeLock = null;
			}
			break;
		case 2:
			PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen on until case 4 or 6 releases it.
			activity.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "CameraApp");
			activity.wakeLock.acquire();
			activity.wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			activity.mode = (UI_ModeMain) activity.getApplication();
			activity.mode.setCallback(activity);
			activity.mode.setActivity(activity);
			activity.initViews();
			// A new polling thread, with processFlags cleared, is started only when none exists or
			// the existing one has another name; a thread already named BrowseDSCMultiProcess is
			// reused with its pending flags, and the name is set only after start.
			if (activity.mode.listenerThread == null) {
				activity.mode.cameraModel.processFlags = 0;
				activity.mode.listenerThread = new Thread(activity.updateTask);
				activity.mode.listenerThread.start();
				activity.mode.listenerThread.setName("BrowseDSCMultiProcess");
			} else if (activity.mode.listenerThread != null
					&& !activity.mode.listenerThread.getName().equals("BrowseDSCMultiProcess")) {
				activity.mode.cameraModel.processFlags = 0;
				activity.mode.listenerThread = new Thread(activity.updateTask);
				activity.mode.listenerThread.start();
				activity.mode.listenerThread.setName("BrowseDSCMultiProcess");
			}
			activity.mode.startIdleCheck();
			// Every key stays disabled until a later case, such as 2056, enables them again.
			activity.mode.disableKey(268435455L);
			UI_ModeMain.log("UI_BrowseDSCMultiMain",
					"modeMain.gsUI.nBrowseDSCMultiModeStatus:" + activity.mode.cameraModel.status, 1);
			// Status 3 (left through case 6) always reloads, status 1 (left through case 19 or 4)
			// reloads only when wifi.status is 4, and any other status is reset to 0 without
			// reloading.
			if (activity.mode.cameraModel.status == 3) {
				activity.mode.cameraModel.status = 0;
				activity.mode.postEvent(2050);
			} else if (activity.mode.cameraModel.status == 1) {
				if (activity.mode.cameraModel.wifi.status == 4) {
					activity.mode.cameraModel.status = 0;
					activity.mode.postEvent(2050);
				}
			} else {
				activity.mode.cameraModel.status = 0;
			}
			break;
		}
	}

}
