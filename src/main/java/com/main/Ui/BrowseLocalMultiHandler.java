/*
 * Dispatches the numbered messages of the local multi-picture browse screen held in
 * browseLocalMultiMain. Case 2 sets the screen up: it takes a wake lock, binds mainMode and the
 * wifi manager, builds views, starts or reuses the listener thread, enables all keys and posts
 * either 34 or 1025. Navigation cases store a target screen in cameraModel.nextIntent and start
 * working thread 6, and case 6 starts that intent and finishes. Selection, delete and share cases
 * work on checkedList and the grid adapter. Many paths end by re-enabling keys with the mask
 * 0x0FFFFFFF.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.DialogHelper;
import com.main.model.GlobalState;

import java.util.ArrayList;

class BrowseLocalMultiHandler extends Handler {
	/**
	 * The screen this handler drives; each case reads or changes its views, lists or mainMode.
	 */
	final UI_BrowseLocalMultiMain browseLocalMultiMain;

	BrowseLocalMultiHandler(UI_BrowseLocalMultiMain browseLocalMultiMain){
		this.browseLocalMultiMain = browseLocalMultiMain;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message is logged in hex first; for example, what = 1026 logs 0x402.
		UI_ModeMain.log("UI_BrowseLocalMultiMain", "BrowseLocalMultiHandler_MSG: 0x" + Integer.toHexString(msg.what), 1);
		switch (msg.what) {
			case 1:
				// drop the camera link and end the process
				if (browseLocalMultiMain.mainMode.cameraModel.wifi.status == 4) {
					// Only a link in status 4 is disconnected, and status is set to 0 before the
					// disconnect, in the same order case 4353 uses.
					browseLocalMultiMain.mainMode.cameraModel.wifi.status = 0;
					browseLocalMultiMain.wifiManager.disconnect();
				}
				browseLocalMultiMain.mainMode.stopIdleCheck();
				// killProcess on the app's own pid ends the app, so the idle check has to be
				// stopped before this line.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;

			case 4:
				// Starts working thread 0, sets step 1 and releases the wake lock acquired in case
				// 2.
				browseLocalMultiMain.mainMode.startWorkingThread(0);
				browseLocalMultiMain.mainMode.cameraModel.step = 1;
				browseLocalMultiMain.wakeLock.release();
				break;

			case 2: {
				PowerManager powerManager = (PowerManager)browseLocalMultiMain.getSystemService(Context.POWER_SERVICE);
				// A full wake lock is held from setup until case 4 releases it.
				browseLocalMultiMain.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
				browseLocalMultiMain.wakeLock.acquire();
				// mainMode is the Application cast to UI_ModeMain; it is set here before any later
				// line of this case uses it, and the touch and click listeners go through the same
				// field.
				browseLocalMultiMain.mainMode = (UI_ModeMain) browseLocalMultiMain.getApplication();
				browseLocalMultiMain.mainMode.cameraModel.step = 0;
				browseLocalMultiMain.mainMode.setCallback(browseLocalMultiMain);
				browseLocalMultiMain.mainMode.setActivity(browseLocalMultiMain);
				browseLocalMultiMain.wifiManager = (WifiManager)browseLocalMultiMain.getSystemService(Context.WIFI_SERVICE);
				browseLocalMultiMain.initViews();
				// A listener thread already running under this screen's name is reused.
				// cameraModel.processFlags is cleared only when a new thread is started.
				if(browseLocalMultiMain.mainMode.listenerThread == null || (browseLocalMultiMain.mainMode.listenerThread != null && !browseLocalMultiMain.mainMode.listenerThread.getName().equals("BrowseLocalMultiProcess"))){
					browseLocalMultiMain.mainMode.cameraModel.processFlags = 0;
					// The thread is named only after start(); that name is what the check above
					// compares on a later case 2.
					browseLocalMultiMain.mainMode.listenerThread = new Thread(browseLocalMultiMain.refreshTask);
					browseLocalMultiMain.mainMode.listenerThread.start();
					browseLocalMultiMain.mainMode.listenerThread.setName("BrowseLocalMultiProcess");
				}
				// 0x0FFFFFFF enables every key bit the listeners test, such as 0x2, 0x4, 0x8,
				// 0x100000 and 0x400000. Deadline -1 means no button is waiting for a replay in
				// case 4354.
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				browseLocalMultiMain.mainMode.deadline = -1;
				browseLocalMultiMain.mainMode.startIdleCheck();
				// Status 4 with wifi mode 2 posts 34, a dialog whose button carries 23, the
				// receive-file case. Any other combination posts 1025, which sets step 2049 and
				// flag bit 0.
				if(browseLocalMultiMain.mainMode.cameraModel.wifi.status == 4 && browseLocalMultiMain.mainMode.cameraModel.wifi.mode == 2)
					browseLocalMultiMain.mainMode.postEvent(34);
				else
					browseLocalMultiMain.mainMode.postEvent(1025);
			}
			break;

			case 6:
				// Carries out the switch prepared in nextIntent; the callback is cleared and grid
				// and toolbar input are turned off first.
				browseLocalMultiMain.mainMode.setCallback((DelayedMessageActivity) null);
				if (browseLocalMultiMain.gridView != null)
				browseLocalMultiMain.gridView.setEnabled(false);
				browseLocalMultiMain.controlModeButton.setEnabled(false);
				browseLocalMultiMain.browseCameraModeButton.setEnabled(false);
				browseLocalMultiMain.geotaggingModeButton.setEnabled(false);
				browseLocalMultiMain.browsePictureModeButton.setEnabled(false);
				browseLocalMultiMain.mainMode.cameraModel.step = 3;
				// With fileList null, the next case 1026 takes pathList as the list.
				browseLocalMultiMain.mainMode.cameraModel.browseData.fileList = null;
				// isFinishing lets only one case 6 start an activity; while it is already set, the
				// message is sent again every 100 ms.
				if (!browseLocalMultiMain.mainMode.isFinishing) {
					browseLocalMultiMain.mainMode.isFinishing = true;
					browseLocalMultiMain.startActivity(browseLocalMultiMain.mainMode.cameraModel.nextIntent);
					browseLocalMultiMain.finish();
				} else {
					browseLocalMultiMain.sendDelayedMessage(6, 100L);
				}
				break;

			case 16:
				// This case and cases 22, 17, 23 and 32 store their target class in nextIntent and
				// start working thread 6 rather than the activity itself.
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_WelcomeMain.class);
				browseLocalMultiMain.mainMode.startWorkingThread(6);
				break;

			case 22:
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_GeoTaggingMain.class);
				browseLocalMultiMain.mainMode.startWorkingThread(6);
				break;

			case 17:
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_RemoteCtrlMain.class);
				browseLocalMultiMain.mainMode.startWorkingThread(6);
				break;

			case 21:
				// open the single picture view
				browseLocalMultiMain.controlModeButton.setEnabled(false);
				browseLocalMultiMain.browseCameraModeButton.setEnabled(false);
				browseLocalMultiMain.geotaggingModeButton.setEnabled(false);
				browseLocalMultiMain.browsePictureModeButton.setEnabled(false);
				browseLocalMultiMain.settingButton.setEnabled(false);
				browseLocalMultiMain.mainMode.cameraModel.step = 1;
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_BrowseLocalSingleMain.class);
				browseLocalMultiMain.startActivity(browseLocalMultiMain.mainMode.cameraModel.nextIntent);
				break;

			case 23:
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_ReceiveFileMain.class);
				browseLocalMultiMain.mainMode.startWorkingThread(6);
				break;

			case 32:
				browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
				browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_TimeSyncMain.class);
				browseLocalMultiMain.mainMode.startWorkingThread(6);
				break;

			case 34:
				// The dialog button carries 23, the case that targets the receive-file screen.
				DialogHelper.showMessageWithButton(browseLocalMultiMain,
						true,
						false,
						null,
						browseLocalMultiMain.getResources().getString(R.string.receive_img_from_camera),
						browseLocalMultiMain.getResources().getString(R.string.start),
						23);
				break;

			case 35:
				// Sets bit 12 (0x1000) of processFlags; case 2 clears these flags only when it
				// starts a new listener thread.
				browseLocalMultiMain.mainMode.cameraModel.processFlags |= ActionFlags.FLAG_BIT12;
				break;

			case 1025:
				// Step 2049 plus bit 0 is what case 2 requests when it does not show the receive
				// dialog.
				browseLocalMultiMain.mainMode.cameraModel.step = 2049;
				browseLocalMultiMain.mainMode.cameraModel.processFlags |= ActionFlags.FLAG_BIT0;
				break;

			case 25:
				// A wifi mode other than 0 or -1, or status 0, gets the connect hint and keys
				// back. For example, mode 2 with status 4 lands here, while mode 0 with status 4
				// takes the next branch.
				if ((browseLocalMultiMain.mainMode.cameraModel.wifi.mode != 0 && browseLocalMultiMain.mainMode.cameraModel.wifi.mode != -1)
						|| browseLocalMultiMain.mainMode.cameraModel.wifi.status == 0) {
					browseLocalMultiMain.mainMode.deadline = -1;
					DialogHelper.showMessageWithButton(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.connect_to_camera_hint),
							browseLocalMultiMain.getResources().getString(R.string.ok),
							0);
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				} else if (browseLocalMultiMain.mainMode.cameraModel.wifi.status == 4) {
					// Sets flag bit 1 and leaves keys disabled, as the remote-shutter click left
					// them.
					browseLocalMultiMain.mainMode.cameraModel.processFlags |= ActionFlags.FLAG_BIT1;
				} else {
					// Any other status shows a connecting message and starts the cancel thread;
					// case 4354 later posts 25 again if deadline is still 2.
					DialogHelper.showMessage(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.connecting));
					browseLocalMultiMain.mainMode.startCancelThread();
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				break;

			case 18:
				// Same wifi split as case 25. Only status 4 in mode 0 or -1 goes on to
				// UI_BrowseDSCMultiMain, and case 4354 replays 18 when deadline is 4.
				if ((browseLocalMultiMain.mainMode.cameraModel.wifi.mode != 0 && browseLocalMultiMain.mainMode.cameraModel.wifi.mode != -1)
						|| browseLocalMultiMain.mainMode.cameraModel.wifi.status == 0) {
					browseLocalMultiMain.mainMode.deadline = -1;
					DialogHelper.showMessageWithButton(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.connect_to_camera_hint),
							browseLocalMultiMain.getResources().getString(R.string.ok),
							0);
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				} else if (browseLocalMultiMain.mainMode.cameraModel.wifi.status == 4) {
					browseLocalMultiMain.mainMode.cameraModel.nextIntent = new Intent();
					browseLocalMultiMain.mainMode.cameraModel.nextIntent.setClass(browseLocalMultiMain, UI_BrowseDSCMultiMain.class);
					browseLocalMultiMain.mainMode.startWorkingThread(6);
				} else {
					DialogHelper.showMessage(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.connecting));
					browseLocalMultiMain.mainMode.startCancelThread();
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				break;

			case 1026:
				// Shows the setting button in place of the title; case 1049 reverses this.
				browseLocalMultiMain.titleText.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.settingButton.setVisibility(View.VISIBLE);
				UI_ModeMain.log("UI_BrowseLocalMultiMain", "listOriginalFilePath:" + browseLocalMultiMain.mainMode.cameraModel.browseData.fileList, 1);
				// With no list yet, as after case 6, pathList is taken as the list and only the
				// count is updated.
				if (browseLocalMultiMain.mainMode.cameraModel.browseData.fileList == null) {
					browseLocalMultiMain.mainMode.cameraModel.browseData.fileList = browseLocalMultiMain.pathList;
					browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size());
				} else if (browseLocalMultiMain.pathList.size() < browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size()){
					UI_ModeMain.log("UI_BrowseLocalMultiMain", "listOriginalFilePath:" + browseLocalMultiMain.pathList.size()
							+ " sBrowse.listOriginalFilePath:" + browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size(), 1);
					browseLocalMultiMain.mainMode.cameraModel.browseData.fileList = browseLocalMultiMain.pathList;
					browseLocalMultiMain.gridAdapter.refresh();
					browseLocalMultiMain.mainMode.startDelayedAction(1046, 500L);
					browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size());
					browseLocalMultiMain.mainMode.isStopped = false;
				} else if (browseLocalMultiMain.mainMode.isStopped) {
					for (int i = 0; i < browseLocalMultiMain.mainMode.pending.size(); i++) {
						UI_ModeMain.log("UI_BrowseLocalMultiMain", "modeMain.deleteList.size() : " + browseLocalMultiMain.mainMode.pending.size(), 1);
						if(browseLocalMultiMain.checkedList != null)
							browseLocalMultiMain.checkedList.remove(((Integer) browseLocalMultiMain.mainMode.pending.get(i)).intValue());
						if(browseLocalMultiMain.typeList != null)
							browseLocalMultiMain.typeList.remove(((Integer) browseLocalMultiMain.mainMode.pending.get(i)).intValue());
					}
					browseLocalMultiMain.mainMode.pending.clear();
					if (browseLocalMultiMain.gridAdapter != null)
						browseLocalMultiMain.gridAdapter.refresh();
					browseLocalMultiMain.mainMode.startDelayedAction(1046, 500L);
					browseLocalMultiMain.mainMode.startDelayedAction(1050, 1000L);
					browseLocalMultiMain.mainMode.isStopped = false;
				} else {
					browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size());
				}
				// Every branch then rebuilds the grid and controls and resets step to 0.
				browseLocalMultiMain.initGrid();
				browseLocalMultiMain.initControls();
				browseLocalMultiMain.mainMode.cameraModel.step = 0;
				break;

			case 1037:
				browseLocalMultiMain.menuDepth = 1;
				browseLocalMultiMain.showMenu();
				break;

			case 1046:
				// reload the grid after a change of the file list
				browseLocalMultiMain.gridAdapter.resumeLoading();
				// An empty list posts 1049 to bring the title back; 1036 is posted in either case.
				if (browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.size() == 0) {
					browseLocalMultiMain.mainMode.postEvent(1049);
				}
				browseLocalMultiMain.mainMode.postEvent(1036);
				GlobalState.active = false;
				break;

			case 1048:
				browseLocalMultiMain.mainMode.postEvent(1036);
				break;

			case 1036:
				// Returns to plain browsing, mode 0. The choose-tab and bottom bars give way to
				// the setting bar and toolbar only when both bars are visible. Checks are cleared
				// in place, so checkedList keeps its size.
				if (browseLocalMultiMain.gridView != null) {
					browseLocalMultiMain.gridView.setEnabled(true);
				}
				browseLocalMultiMain.menuLayout.setVisibility(View.INVISIBLE);
				if (browseLocalMultiMain.chooseTabLayout != null && browseLocalMultiMain.chooseTabLayout.getVisibility() == View.VISIBLE && browseLocalMultiMain.bottomLayout.getVisibility() == View.VISIBLE) {
					browseLocalMultiMain.chooseTabLayout.setVisibility(View.INVISIBLE);
					browseLocalMultiMain.bottomLayout.setVisibility(View.INVISIBLE);
					browseLocalMultiMain.settingLayout.setVisibility(View.VISIBLE);
					browseLocalMultiMain.toolbarLayout.setVisibility(View.VISIBLE);
				}
				browseLocalMultiMain.settingButton.setEnabled(true);
				browseLocalMultiMain.browseMode = 0;
				browseLocalMultiMain.menuDepth = 0;
				if (browseLocalMultiMain.gridAdapter != null && browseLocalMultiMain.checkedList != null) {
					browseLocalMultiMain.gridAdapter.setDisplayMode(browseLocalMultiMain.browseMode);
					for (int i = 0; i < browseLocalMultiMain.checkedList.size(); i++) {
						browseLocalMultiMain.checkedList.set(i, false);
					}
					browseLocalMultiMain.gridAdapter.refresh();
					GlobalState.active = false;
				}
				// While recording, working thread 21 is started and keys are not re-enabled here.
				if (browseLocalMultiMain.mainMode.isRecording)
					browseLocalMultiMain.mainMode.startWorkingThread(21);
				else
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				break;

			case 1039:
				// Enters mode 1 without passing the mode to the adapter, unlike 1038. Setting
				// active to true makes the first select-all click post 1043.
				browseLocalMultiMain.gridView.setEnabled(true);
				browseLocalMultiMain.menuLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.settingLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.toolbarLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.browseMode = 1;
				browseLocalMultiMain.initControls();
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.checkedList.size());
				browseLocalMultiMain.settingButton.setEnabled(true);
				GlobalState.active = true;
				break;

			case 1038:
				browseLocalMultiMain.menuLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.gridView.setEnabled(true);
				browseLocalMultiMain.settingLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.toolbarLayout.setVisibility(View.INVISIBLE);
				browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.checkedList.size());
				// Enters mode 2 and hands it to the adapter before the refresh.
				browseLocalMultiMain.browseMode = 2;
				browseLocalMultiMain.gridAdapter.setDisplayMode(browseLocalMultiMain.browseMode);
				browseLocalMultiMain.gridAdapter.refresh();
				browseLocalMultiMain.initControls();
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				browseLocalMultiMain.settingButton.setEnabled(true);
				GlobalState.active = true;
				break;

			case 1043:
				// select every file
				browseLocalMultiMain.setAllChecked(true);
				browseLocalMultiMain.gridAdapter.setDisplayMode(browseLocalMultiMain.browseMode);
				browseLocalMultiMain.gridAdapter.refresh();
				// Active false makes the next select-all click post 1044 and clear the checks.
				GlobalState.active = false;
				browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.checkedList.size());
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				break;

			case 1044:
				// clear every selection
				browseLocalMultiMain.setAllChecked(false);
				browseLocalMultiMain.gridAdapter.refresh();
				// Active true makes the next select-all click post 1043 and check everything.
				GlobalState.active = true;
				browseLocalMultiMain.updateCountText(1, browseLocalMultiMain.checkedList.size());
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				break;

			case 1045:
				// Counts checked entries; for example, [true, false, true] gives 2, and a null
				// list counts as 0.
				int checkedCount = 0;
				if (browseLocalMultiMain.checkedList != null) {
					for (int i = 0; i < browseLocalMultiMain.checkedList.size(); i++) {
						if (browseLocalMultiMain.checkedList.get(i)) {
							checkedCount++;
						}
					}
				}
				// Delete maps to 1040 and cancel to 1036; with nothing checked, the dialog is
				// skipped and keys are enabled again.
				if (checkedCount > 0) {
					DialogHelper.showTwoButtonMessage(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.delete_selected_file),
							new String[]{
									browseLocalMultiMain.getResources().getString(R.string.delete),
									browseLocalMultiMain.getResources().getString(R.string.cancel)},
							new int[]{
									1040,
									1036});
				} else {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				break;

			case 1040:
				// deleteCheckedMedia runs first, then 1046 reloads the grid 500 ms later.
				browseLocalMultiMain.deleteCheckedMedia();
				browseLocalMultiMain.mainMode.startDelayedAction(1046, 500L);
				break;

			case 1047:
				ArrayList<String> pathArray = new ArrayList<String>();
				// Index i in checkedList is taken to be the same file as index i in fileList, so
				// checkedList must not be longer than fileList.
				for(int i = 0; i < browseLocalMultiMain.checkedList.size(); i++){
					if(browseLocalMultiMain.checkedList.get(i)){
						pathArray.add(browseLocalMultiMain.mainMode.cameraModel.browseData.fileList.get(i));
					}
				}
				if (pathArray.size() > 0) {
					Intent shareIntent = browseLocalMultiMain.createShareIntent(pathArray);
					// Request code 2 tags the share result; with no path checked, keys are
					// re-enabled instead.
					browseLocalMultiMain.startActivityForResult(shareIntent, 2);
				} else {
					browseLocalMultiMain.mainMode.enableKey(268435455L);
				}
				break;

			case 1034:
				// Calls showMessage with the flag false and no text, then re-enables keys.
				DialogHelper.showMessage(browseLocalMultiMain, false, false, null, null);
				browseLocalMultiMain.mainMode.enableKey(268435455L);
				break;

			case 4354:
				// After the same showMessage call, deadline picks the replay: 2 posts 25 and 4
				// posts 18. Any other value, such as 8 or -1, posts nothing.
				DialogHelper.showMessage(browseLocalMultiMain, false, false, null, null);
				if(browseLocalMultiMain.mainMode.deadline == 2L) {
					browseLocalMultiMain.mainMode.postEvent(25);
				}
				else if(browseLocalMultiMain.mainMode.deadline == 4L) {
					browseLocalMultiMain.mainMode.postEvent(18);
				}
				break;

			case 4355:
				// Clearing deadline means a later 4354 replays nothing.
				browseLocalMultiMain.mainMode.deadline = -1;
				DialogHelper.showMessageWithButton(browseLocalMultiMain,
						true,
						false,
						null,
						browseLocalMultiMain.getResources().getString(R.string.connect_to_camera_hint),
						browseLocalMultiMain.getResources().getString(R.string.ok),
						0);
				break;

			case 4353:
				// Only a status-4 link is torn down; polling and the connection are closed only
				// when isIdleCheckEnabled is set.
				if(browseLocalMultiMain.mainMode.cameraModel.wifi.status == 4){
					browseLocalMultiMain.mainMode.cameraModel.wifi.status = 0;
					if (browseLocalMultiMain.mainMode.isIdleCheckEnabled) {
						browseLocalMultiMain.mainMode.controller.stopPolling();
						browseLocalMultiMain.mainMode.controller.closeConnection();
					}
					browseLocalMultiMain.mainMode.reset();
					browseLocalMultiMain.wifiManager.disconnect();
					browseLocalMultiMain.mainMode.stopIdleCheck();
					DialogHelper.showMessageWithButton(browseLocalMultiMain,
							true,
							false,
							null,
							browseLocalMultiMain.getResources().getString(R.string.connect_offline),
							browseLocalMultiMain.getResources().getString(R.string.ok),
							0);
				}
				break;

			case 4357:
				// The locked dialog's button passes 1, the case that ends the process, and all
				// keys stay disabled after this.
				DialogHelper.showMessageLocked(browseLocalMultiMain,
						true,
						false,
						null,
						browseLocalMultiMain.getResources().getString(R.string.massstorage_hint),
						browseLocalMultiMain.getResources().getString(R.string.ok),
						1,
						true);
				browseLocalMultiMain.mainMode.disableKey(268435455L);
				break;

			case 1049:
				// Used when the file list is empty: the title is shown and the setting button
				// hidden.
				browseLocalMultiMain.titleText.setVisibility(View.VISIBLE);
				browseLocalMultiMain.settingButton.setVisibility(View.INVISIBLE);
				break;

			case 1050:
				// Scheduled by case 1026 1000 ms after its reload.
				if (browseLocalMultiMain.gridView != null) {
					browseLocalMultiMain.gridView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
		}
	}


}
