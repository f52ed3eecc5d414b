/*
 * Dispatches numbered messages for the remote-control screen, one switch case per code, each
 * acting on the activity passed in. The cases share state in activity.modeMain.cameraModel: a
 * state code, the processFlags bit set, the wifi fields and the camera readings in dscStatus. They
 * also share key-enable bits, set through modeMain.enableKey and disableKey. Many cases only set a
 * processFlags bit, change state and return; others update views and post follow-up codes, as 516
 * posts 523 for a countdown and 518 posts 513. Most cases use activity.modeMain, which message 2
 * assigns; only 515, 540 and 541 check it for null.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.camera.data.PacketBuffer;
import com.main.background.BackgroundId;
import com.main.background.DialogHelper;
import com.main.background.OsdBitmaps;

/**
 * Holds the screen it serves and reads or changes that screen's fields and views directly.
 */
class RemoteCtrlHandler extends Handler {
    final UI_RemoteCtrlMain activity;

    /**
     * The no-argument super() binds this handler to the Looper of the thread that constructs it.
     */
    RemoteCtrlHandler(UI_RemoteCtrlMain remote) {
        super();
        activity = remote;
    }

    /**
     * Each case ends in return, so none falls through into the next, and message.what is the only
     * part of the message that is read.
     */
    @Override
    @SuppressWarnings("deprecation")
	public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every code except 515, the preview-frame decode, is logged in hex; 563, for example, is
        // written as 0x233.
        if (message.what != 515)
            UI_ModeMain.log("UI_RemoteCtrlMain", (new StringBuilder()).append("RemoteCtrlHandler_MSG: 0x").append(Integer.toHexString(message.what)).toString(), 0);
        switch (message.what) {
        // Codes 18, 20 and 22 queue a switch to a browse or geotagging screen without leaving yet:
        // state 520 marks the switch as pending, nextIntent holds the target class, and
        // processFlags bit 16 is raised. Message 6 is the case that starts nextIntent and finishes
        // this screen.
        case 18:
            activity.modeMain.cameraModel.state = 520;
            activity.modeMain.cameraModel.nextIntent = new Intent();
            activity.modeMain.cameraModel.nextIntent.setClass(activity, UI_BrowseDSCMultiMain.class);
            // OR adds bit 16 (0x10) and keeps every request bit already pending, so raising it
            // twice is harmless.
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            return;

        case 20:
            activity.modeMain.cameraModel.state = 520;
            activity.modeMain.cameraModel.nextIntent = new Intent();
            activity.modeMain.cameraModel.nextIntent.setClass(activity, UI_BrowseLocalMultiMain.class);
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            return;

        case 22:
            activity.modeMain.cameraModel.state = 520;
            activity.modeMain.cameraModel.nextIntent = new Intent();
            activity.modeMain.cameraModel.nextIntent.setClass(activity, UI_GeoTaggingMain.class);
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            return;

        // Queues a return to the welcome screen. keyDisabled is stored in modeMain and outlives
        // this screen; message 532 sets it true for the video layout, so it is reset to the photo
        // layout first.
        case 16:
            activity.modeMain.keyDisabled = false;
            activity.modeMain.cameraModel.state = 520;
            activity.modeMain.cameraModel.nextIntent = new Intent();
            activity.modeMain.cameraModel.nextIntent.setClass(activity, UI_WelcomeMain.class);
            // Status 4 is the value that messages 1 and 4353 clear to 0 before calling disconnect;
            // with it the switch waits on bit 16, otherwise a working thread is started with code
            // 6.
            if (activity.modeMain.cameraModel.wifi.status == 4) {
            	activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            } else {
                activity.modeMain.startWorkingThread(6);
            }
            return;

        // Exits the app: Wi-Fi is disconnected only when status is 4, and the idle check is
        // stopped before the process is killed by its own pid.
        case 1:
            if (activity.modeMain.cameraModel.wifi.status == 4) {
            	activity.modeMain.cameraModel.wifi.status = 0;
                activity.wifiManager.disconnect();
            }
            activity.modeMain.stopIdleCheck();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;

        // Screen setup. The wake lock is released in message 6, or at once when the screen
        // redirects to the welcome screen.
        case 2:
            // Both system services are fetched here, so any case using wifiManager or wakeLock
            // depends on message 2 having run first.
            activity.wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
            PowerManager powermanager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK keeps the screen on at full brightness while this screen is shown;
            // the tag is only a label for the lock.
            activity.wakeLock = powermanager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
            activity.wakeLock.acquire();
            activity.modeMain = (UI_ModeMain)activity.getApplication();
            // State 0 and deadline -1 reset what an earlier screen left; message 514 checks
            // deadline for 1, and 4353 sets it to 64.
            activity.modeMain.cameraModel.state = 0;
            // The callback registered here is cleared again by message 6 before a screen switch.
            activity.modeMain.setCallback(activity);
            activity.modeMain.setActivity(null);
            activity.modeMain.deadline = -1L;
            if (UI_ModeMain.sLastMessage == null) {
                // Setting isPaused makes the next message 6 only clear the flag instead of
                // starting nextIntent, since this branch starts the welcome screen itself.
                activity.modeMain.isPaused = true;
                activity.wakeLock.release();
                Intent intent = new Intent(activity, UI_WelcomeMain.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // Views are built before the listener thread starts, and processFlags is cleared so no
            // request bit left by an earlier screen remains set.
            activity.initViews();
            activity.modeMain.cameraModel.processFlags = 0L;
            // The listener thread runs the screen's mRemoteRunnable and is given its name only
            // after start().
            activity.modeMain.listenerThread = new Thread(activity.mRemoteRunnable);
            activity.modeMain.listenerThread.start();
            activity.modeMain.listenerThread.setName("RemoteCtrlProcess");
            activity.modeMain.startIdleCheck();
            // All 28 key bits (0xfffffff) stay off during setup; message 514 later enables them
            // all again.
            activity.modeMain.disableKey(0xfffffffL);
            // Code 535, the case below that sets state 513 and processFlags bit 1, is handed to
            // startDelayedAction with 200 ms.
            activity.modeMain.startDelayedAction(535, 200L);
            return;

        case 35:
            // Bit 32768 is 0x8000; this case only raises it.
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 32768L;
            return;

        // Closes the submenu and returns to the main menu (menuState 1). Only key bits 0x200000,
        // the bit the setup button's touch listener checks, and 0x1 are enabled afterward.
        case 563:
            activity.modeMain.cameraModel.state = 515;
            activity.initZoomingButton();
            activity.menuState = 1;
            // keyDisabled false means the photo layout, where the capture info panel replaces the
            // info panel; the video layout leaves both panels as they are.
            if (!activity.modeMain.keyDisabled) {
                // Hidden views keep their layout space.
                activity.mInfoEnableLayout.setVisibility(View.INVISIBLE);
                activity.captureInfoLayout.setVisibility(View.VISIBLE);
                activity.refreshCameraStatus();
            }
            activity.mSubMenuDialog.setVisibility(View.INVISIBLE);
            // Adapter and list are null-checked before use, and resetSelection runs before refresh
            // so the redrawn list shows the cleared selection.
            if (activity.mMenuItemAdp != null) {
                activity.mMenuItemAdp.resetSelection();
                activity.mMenuItemAdp.refresh();
            }
            if (activity.mMenuList != null)
                activity.mMenuList.setEnabled(true);
            activity.modeMain.enableKey(0x200001L);
            return;

        // menuState values set in this handler: 0 no dialog, 1 main menu, 3 flash dialog, 4 zoom
        // dialog. Closing a dialog sets 0 and enables all key bits again.
        case 564:
            activity.menuState = 0;
            activity.mMenuDialog.setVisibility(View.INVISIBLE);
            activity.mSubMenuDialog.setVisibility(View.INVISIBLE);
            activity.modeMain.enableKey(0xfffffffL);
            return;

        // Opens the main menu with only bits 0x200000 and 0x1 enabled, the same set that 563
        // leaves when a submenu closes.
        case 560:
            activity.menuState = 1;
            activity.showMenu();
            activity.mMenuList.setEnabled(true);
            activity.mMenuDialog.setVisibility(View.VISIBLE);
            activity.modeMain.enableKey(0x200001L);
            return;

        case 561:
            activity.modeMain.cameraModel.state = 515;
            activity.menuState = 0;
            activity.mMenuDialog.setVisibility(View.INVISIBLE);
            activity.modeMain.enableKey(0xfffffffL);
            return;

        // Opens the zoom dialog (menuState 4); 0x5800001 enables only bits 0x4000000, 0x1000000,
        // 0x800000 and 0x1.
        case 567:
            activity.menuState = 4;
            activity.initZoomBar();
            activity.mZoomDialog.setVisibility(View.VISIBLE);
            activity.modeMain.enableKey(0x5800001L);
            return;

        case 568:
            activity.menuState = 0;
            activity.mZoomDialog.setVisibility(View.INVISIBLE);
            activity.modeMain.enableKey(0xfffffffL);
            return;

        // Opens the flash dialog (menuState 3) after updateFlashMenu refreshes its content;
        // 0x2090001 enables only bits 0x2000000, 0x80000, 0x10000 and 0x1.
        case 565:
            activity.menuState = 3;
            activity.updateFlashMenu();
            activity.mFlashDialog.setVisibility(View.VISIBLE);
            activity.modeMain.enableKey(0x2090001L);
            return;

        // Closing the flash dialog returns state to 515 and redraws the flash button through
        // initControlFlashButton before hiding the dialog.
        case 566:
            activity.modeMain.cameraModel.state = 515;
            activity.menuState = 0;
            activity.initControlFlashButton();
            activity.mFlashDialog.setVisibility(View.INVISIBLE);
            activity.modeMain.enableKey(0xfffffffL);
            return;

        // Refreshes the screen for the current layout: in the video layout (keyDisabled true) the
        // time display shows remaining video seconds with elapsed time 0, otherwise camera status
        // is refreshed. State 514 and bit 8 then follow.
        case 513:
            if (activity.modeMain.keyDisabled) {
                activity.mInfoEnableLayout.setVisibility(View.VISIBLE);
                activity.captureInfoLayout.setVisibility(View.INVISIBLE);
                activity.showTimeDisplay(false, 0L, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            } else {
                activity.mInfoEnableLayout.setVisibility(View.INVISIBLE);
                activity.captureInfoLayout.setVisibility(View.VISIBLE);
                activity.refreshCameraStatus();
            }
            activity.initZoomingButton();
            activity.initVideoSwitch();
            activity.updateCameraButton();
            activity.updateMask();
            activity.modeMain.cameraModel.state = 514;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 8L;
            return;

        // Completes a camera update. deadline 1 turns it into a return to the welcome screen
        // through message 16, with useAlternateBackKey cleared first, instead of re-enabling keys.
        case 514:
            if (activity.modeMain.deadline == 1L) {
                activity.useAlternateBackKey = false;
                activity.modeMain.postEvent(16);
                return;
            }
            // State 515 and the hidden wait bar end the wait that message 518 began by showing the
            // bar.
            activity.modeMain.cameraModel.state = 515;
            activity.mCameraViewWaitBar.setVisibility(View.INVISIBLE);
            // Timer option 3: lastSelection 1 means only the 10 s countdown from 516 has run, so
            // 516 is posted again for the 2 s one and keys stay disabled; lastSelection 2 means
            // both ran, so it is reset to -1 before keys are enabled.
            if (activity.modeMain.cameraModel.dscStatus.nTimer == 3) {
                if (activity.lastSelection == 1) {
                    activity.modeMain.postEvent(516);
                    return;
                } else if (activity.lastSelection == 2)
                    activity.lastSelection = -1;
            }
            activity.modeMain.enableKey(0xfffffffL);
            return;

        // Recording stopped, so the toolbar is re-enabled with gray6 text. nRemainVideoSec below 1
        // keeps the record key disabled, and nFocusMode 2 keeps zooming disabled.
        case 531:
            activity.showTimeDisplay(false, activity.modeMain.waitStartTime, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            // fileListChanged is raised here and after a capture in 518. waitStartTime is passed
            // to the display first and only then reset to 0, so the stopped display keeps the last
            // elapsed value.
            activity.modeMain.cameraModel.wifi.fileListChanged = true;
            activity.modeMain.waitStartTime = 0L;
            // Clearing useAlternateBackKey lets message 528 start a new recording; 528 sets it
            // true when one starts.
            activity.useAlternateBackKey = false;
            if (activity.modeMain.cameraModel.dscStatus.nRemainVideoSec < 1L) {
                activity.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE));
                activity.mCameraButton.setEnabled(false);
            }
            if (activity.modeMain.cameraModel.dscStatus.nFocusMode == 2) {
                activity.mControlZoomingButton.setEnabled(false);
                activity.mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_DISABLE));
            }
            // The controls that 528 disabled when recording began are re-enabled in the same
            // order, with gray6 text replacing gray5.
            activity.mControlSettingButton.setEnabled(true);
            activity.mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT));
            activity.mVideoSwitchLayout.setEnabled(true);
            activity.mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO));
            activity.mCameraBrowseCameraModeButton.setEnabled(true);
            activity.mCameraBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_UNSELECT));
            activity.mCameraBrowseCameraModeButton.setTextColor(activity.getResources().getColor(R.color.gray6));
            activity.mCameraDriverLessModeButton.setEnabled(true);
            activity.mCameraDriverLessModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_UNSELECT));
            activity.mCameraDriverLessModeButton.setTextColor(activity.getResources().getColor(R.color.gray6));
            activity.mCameraBrowsePictureModeButton.setEnabled(true);
            activity.mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT));
            activity.mCameraBrowsePictureModeButton.setTextColor(activity.getResources().getColor(R.color.gray6));
            // Bit 8 is the same request that message 513 raises.
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 8L;
            return;

        // Recording started. lastTimerTick keeps the nRemainVideoSec at start, and message 538
        // compares elapsed time against it.
        case 529:
            // Keys are enabled, the time display starts from elapsed 0, and waitStartTime is reset
            // to 0 for the new recording.
            activity.modeMain.cameraModel.state = 515;
            activity.modeMain.enableKey(0xfffffffL);
            activity.showTimeDisplay(true, 0L, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            activity.modeMain.waitStartTime = 0L;
            activity.lastTimerTick = activity.modeMain.cameraModel.dscStatus.nRemainVideoSec;
            // The clock timer started here is turned off again by messages 530 and 4353.
            activity.setClockTimer(true);
            return;

        case 528:
            // Starts recording only with remaining video time above 0 and no recording already
            // marked by useAlternateBackKey. State 523 is set, settings, layout switch and the
            // three toolbar buttons are disabled with gray5 text, and zoom is enabled. Otherwise
            // the request is dropped and all keys are enabled again.
            if (activity.modeMain.cameraModel.dscStatus.nRemainVideoSec > 0L && !activity.useAlternateBackKey) {
                activity.modeMain.cameraModel.state = 523;
                activity.mControlSettingButton.setEnabled(false);
                activity.mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_DISABLE));
                activity.mVideoSwitchLayout.setEnabled(false);
                activity.mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO_DISABLE));
                activity.mCameraBrowseCameraModeButton.setEnabled(false);
                activity.mCameraBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_DISABLE));
                activity.mCameraBrowseCameraModeButton.setTextColor(activity.getResources().getColor(R.color.gray5));
                activity.mCameraDriverLessModeButton.setEnabled(false);
                activity.mCameraDriverLessModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_DISABLE));
                activity.mCameraDriverLessModeButton.setTextColor(activity.getResources().getColor(R.color.gray5));
                activity.mCameraBrowsePictureModeButton.setEnabled(false);
                activity.mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_DISABLE));
                activity.mCameraBrowsePictureModeButton.setTextColor(activity.getResources().getColor(R.color.gray5));
                activity.mControlZoomingButton.setEnabled(true);
                activity.mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT));
                activity.useAlternateBackKey = true;
                // Two request bits are raised: 16 and 0x800 (2048).
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x800L;
            } else {
                activity.modeMain.enableKey(0xfffffffL);
            }
            return;

        // Converts zoom steps to an inverted percent with integer math. Type 0 counts digital plus
        // optical steps: steps 2+3 of maxima 4+6 give 100 - 500/10 = 50. Other types use optical
        // only: step 1 of 3 gives 100 - 100/3 = 100 - 33 = 67. Step 0 gives 100 and full zoom
        // gives 0.
        case 539:
            if (activity.modeMain.cameraModel.dscStatus.nZoomType == 0)
                activity.mRemoteZoomSeekbar.setPercent(100 - ((activity.modeMain.cameraModel.dscStatus.nDigitalZoomStep + activity.modeMain.cameraModel.dscStatus.nOpticalZoomStep) * 100) / (activity.modeMain.cameraModel.dscStatus.nDigitalZoomMax + activity.modeMain.cameraModel.dscStatus.nOpticalZoomMax));
            else
                activity.mRemoteZoomSeekbar.setPercent(100 - (activity.modeMain.cameraModel.dscStatus.nOpticalZoomStep * 100) / activity.modeMain.cameraModel.dscStatus.nOpticalZoomMax);
            return;

        // Cases listed after default are still matched by their values; default only catches codes
        // that have no case at all.
        default:
            return;

        // Runs the switch queued in nextIntent. While isPaused is set, the message is consumed
        // just by clearing it. The callback is removed, the camera's requests go to the forwarder
        // again, and controls are disabled before leaving.
        // isFinishing guards the one-time wake-lock release and start; while it is already set,
        // the message re-sends itself every 100 ms.
        case 6:
            if (!activity.modeMain.isPaused) {
                activity.modeMain.setCallback(null);
                CameraEventForwarder.register(activity.modeMain);
                activity.mCameraButton.setEnabled(false);
                activity.mCameraControlModeButton.setEnabled(false);
                activity.mCameraBrowseCameraModeButton.setEnabled(false);
                activity.mCameraBrowsePictureModeButton.setEnabled(false);
                activity.mControlSettingButton.setEnabled(false);
                activity.mControlFlashButton.setEnabled(false);
                activity.mControlZoomingButton.setEnabled(false);
                if (activity.mControlZoomingTeleButton != null)
                    activity.mControlZoomingTeleButton.setEnabled(false);
                if (activity.mControlZoomingWideButton != null)
                    activity.mControlZoomingWideButton.setEnabled(false);
                activity.mThumbButton.setEnabled(false);
                activity.modeMain.cameraModel.state = 3;
                if (!activity.modeMain.isFinishing) {
                    activity.modeMain.isFinishing = true;
                    activity.wakeLock.release();
                    activity.startActivity(activity.modeMain.cameraModel.nextIntent);
                    activity.finish();
                } else {
                    activity.sendDelayedMessage(6, 100L);
                }
            } else {
                activity.modeMain.isPaused = false;
            }
            return;

        // The mass storage hint is shown in a locked dialog, and all key bits are disabled behind
        // it.
        case 4357:
            DialogHelper.showMessageLocked(activity, true, false, null, activity.getResources().getString(R.string.massstorage_hint), activity.getResources().getString(R.string.ok), 1, true);
            activity.modeMain.disableKey(0xfffffffL);
            return;

        // Handles loss of the camera link only while status is 4; status is set to 0 inside, so a
        // repeated 4353 does nothing. deadline becomes 64, the clock timer and idle check stop,
        // and Wi-Fi disconnects. Live view and the connection are closed only when
        // isIdleCheckEnabled is set, the same flag that makes 515 read frames from takeLiveFrame.
        case 4353:
            if (activity.modeMain.cameraModel.wifi.status == 4) {
            	activity.setClockTimer(false);
                activity.modeMain.deadline = 64L;
                DialogHelper.showMessageWithButton(activity, true, false, null, activity.getResources().getString(R.string.connect_offline), activity.getResources().getString(R.string.ok), 16);
                activity.modeMain.cameraModel.wifi.status = 0;
                activity.modeMain.stopIdleCheck();
                activity.wifiManager.disconnect();
                if (activity.modeMain.isIdleCheckEnabled) {
                    activity.modeMain.controller.stopLiveView();
                    activity.modeMain.controller.closeConnection();
                }
            }
            return;

        case 4356:
            // handleBatteryLow runs before the warning dialog, which uses the same button argument
            // 16 as the offline dialog.
            activity.handleBatteryLow();
            DialogHelper.showMessageWithButton(activity, true, false, null, "DSC battery low", activity.getResources().getString(R.string.ok), 16);
            return;

        case 516:
            // The two log calls report remaining shots, timer option and flash charge at levels 1
            // and 2.
            UI_ModeMain.log("UI_RemoteCtrlMain", (new StringBuilder()).append("REMOTE_CTRL_SHUTTER RemainNumber:").append(activity.modeMain.cameraModel.dscStatus.nRemainNum).append(" timer option:").append(activity.modeMain.cameraModel.dscStatus.nTimer).toString(), 1);
            UI_ModeMain.log("UI_RemoteCtrlMain", (new StringBuilder()).append("nFlashCharge : ").append(activity.modeMain.cameraModel.dscStatus.nFlashCharge).toString(), 2);
            // With isIdleCheckEnabled false, nFlashCoverState 1, nFlashMode not 4 and nFlashCharge
            // not 1, the request is dropped and all keys are enabled again.
            if (!activity.modeMain.isIdleCheckEnabled && activity.modeMain.cameraModel.dscStatus.nFlashCoverState == 1 && activity.modeMain.cameraModel.dscStatus.nFlashMode != 4 && activity.modeMain.cameraModel.dscStatus.nFlashCharge != 1) {
                activity.modeMain.enableKey(0xfffffffL);
                return;
            }
            // A shutter request during a countdown (state 522) cancels it: the queued 523 is
            // removed, the counter is hidden, pendingOption and lastSelection are reset, and
            // controls and keys are restored.
            if (activity.modeMain.cameraModel.state == 522) {
                activity.modeMain.cameraModel.state = 515;
                activity.mHandler.removeMessages(523);
                activity.mTimerCountBg.setVisibility(View.INVISIBLE);
                activity.mTimerCountText.setVisibility(View.INVISIBLE);
                activity.pendingOption = 0;
                activity.lastSelection = -1;
                activity.enableControls();
                activity.modeMain.enableKey(0xfffffffL);
                return;
            }
            // Countdown seconds come from nTimer: 1 gives 10 and 2 gives 2. Option 3 gives 10
            // then 2, tracked by lastSelection going -1, 1, 2. Any other value, or option 3 with
            // lastSelection 2, leaves 0 and captures at once.
            activity.pendingOption = 0;
            if (activity.modeMain.cameraModel.dscStatus.nTimer == 1)
                activity.pendingOption = 10;
            else if (activity.modeMain.cameraModel.dscStatus.nTimer == 2)
                activity.pendingOption = 2;
            else if (activity.modeMain.cameraModel.dscStatus.nTimer == 3)
                if (activity.lastSelection == -1) {
                    activity.lastSelection = 1;
                    activity.pendingOption = 10;
                } else
                if (activity.lastSelection == 1) {
                    activity.lastSelection = 2;
                    activity.pendingOption = 2;
                }
            // A countdown shows an empty counter, enters state 522 with only key bit 0x400000
            // enabled, and posts the first 523, which disables that bit at zero. Without a
            // countdown the capture is requested at once: state 518, a capturing spinner, and bits
            // 0x2000 and 16.
            if (activity.pendingOption > 0) {
                activity.mTimerCountBg.setVisibility(View.VISIBLE);
                activity.mTimerCountText.setText("");
                activity.mTimerCountText.setVisibility(View.VISIBLE);
                activity.releaseFlashButtonsDisabled();
                activity.modeMain.cameraModel.state = 522;
                activity.modeMain.enableKey(0x400000L);
                activity.modeMain.postEvent(523);
            } else {
                activity.modeMain.cameraModel.state = 518;
                DialogHelper.showSpinner(activity, true, false, activity.getResources().getString(R.string.capturing));
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x2000L;
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            }
            return;

        // Self-timer countdown; captures when it reaches zero
        case 523:
            // Runs only in state 522; a 523 still queued after a cancel in 516, or after state has
            // moved on, does nothing.
            if (activity.modeMain.cameraModel.state == 522) {
                // Worked count for pendingOption 10: this message shows 10 and schedules the next
                // tick 1000 ms later, down to a message that shows 0 and captures, eleven messages
                // and about 10 s after the first.
                activity.mTimerCountText.setText((new StringBuilder()).append("").append(activity.pendingOption).toString());
                if (activity.pendingOption == 0) {
                    activity.modeMain.disableKey(0x400000L);
                    activity.mTimerCountBg.setVisibility(View.INVISIBLE);
                    activity.mTimerCountText.setVisibility(View.INVISIBLE);
                    activity.enableControls();
                    activity.modeMain.cameraModel.state = 518;
                    DialogHelper.showSpinner(activity, true, false, activity.getResources().getString(R.string.capturing));
                    activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x2000L;
                    activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
                    // Timer option 3 gets a second 2 s countdown right after the first capture,
                    // and only once; bDoubleTimerIndicator stops a third. Other options clear
                    // nTimer to 0 after capturing, so the timer is one-shot.
                    if (activity.bDoubleTimerIndicator || activity.modeMain.cameraModel.dscStatus.nTimer != 3) {
                        activity.modeMain.cameraModel.dscStatus.nTimer = 0;
                        activity.lastSelection = -1;
                    } else {
                        activity.bDoubleTimerIndicator = true;
                        activity.pendingOption = 2;
                        activity.modeMain.postEvent(523);
                    }
                } else {
                    UI_RemoteCtrlMain remoteCtrl = activity;
                    remoteCtrl.pendingOption = remoteCtrl.pendingOption - 1;
                    activity.sendDelayedMessage(523, 1000L);
                }
            }
            return;

        // Download request: a downloading spinner, state 519 and bit 0x4000.
        case 517:
            DialogHelper.showSpinner(activity, true, false, activity.getResources().getString(R.string.downloading));
            activity.modeMain.cameraModel.state = 519;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x4000L;
            return;

        case 540:
            // Sets nFlashCoverState to 1 (541 sets 0) and raises bit 4. While modeMain is still
            // null, before message 2 assigns it, the message re-sends itself every 200 ms.
            if (activity.modeMain != null) {
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 4L;
                activity.modeMain.cameraModel.dscStatus.nFlashCoverState = 1;
                activity.updateFlashMenu();
            } else {
                activity.sendDelayedMessage(540, 200L);
            }
            return;

        case 541:
            if (activity.modeMain != null) {
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 4L;
                activity.modeMain.cameraModel.dscStatus.nFlashCoverState = 0;
                activity.updateFlashMenu();
            } else {
                activity.sendDelayedMessage(541, 200L);
            }
            return;

        case 537:
            // In the video layout only the time display is refreshed; in the photo layout status
            // and camera button refresh only when pendingOption is 0, so not during a countdown.
            // updateMask runs in every case.
            if (activity.modeMain.keyDisabled)
                activity.showTimeDisplay(false, activity.modeMain.waitStartTime, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            else if (activity.pendingOption == 0) {
                activity.refreshCameraStatus();
                activity.updateCameraButton();
            }
            activity.updateMask();
            return;

        case 524:
            // Calls showMessage with false and null texts, then enables all key bits.
            DialogHelper.showMessage(activity, false, false, null, null);
            activity.modeMain.enableKey(0xfffffffL);
            return;

        case 518:
            // Capture finished: the preview is cleared, the wait bar shows until 514 hides it, the
            // spinner is dismissed and state becomes 514. A folder error is checked before memory
            // full, so at most one message shows, and either disables the shutter. Posting 513
            // then refreshes the layout and raises bit 8.
            activity.modeMain.cameraModel.wifi.fileListChanged = true;
            activity.previewView.setImageBitmap(null);
            activity.mCameraViewWaitBar.setVisibility(View.VISIBLE);
            DialogHelper.showSpinner(activity, false, false, "");
            activity.modeMain.cameraModel.state = 514;
            if (activity.isFolderError()) {
                activity.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE));
                activity.mCameraButton.setEnabled(false);
                activity.mMsgText.setText(R.string.folder_not_create);
                activity.mMsgText.setVisibility(View.VISIBLE);
            } else
            if (activity.isMemoryFull()) {
                activity.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE));
                activity.mCameraButton.setEnabled(false);
                activity.mMsgText.setText(R.string.memory_full);
                activity.mMsgText.setVisibility(View.VISIBLE);
            }
            activity.modeMain.startIdleCheck();
            activity.modeMain.postEvent(513);
            return;

        case 519:
            // Message 519 raises bit 0x40 and 520 clears it. The & test matters because XOR
            // toggles: without it, a 520 arriving with the bit clear would set it. Keys are
            // enabled only when the bit was set, for example flags 0x48 become 0x08.
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x40L;
            return;

        case 520:
            if ((activity.modeMain.cameraModel.processFlags & 0x40L) > 0L) {
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags ^ 0x40L;
                activity.modeMain.enableKey(0xfffffffL);
            }
            return;

        case 521:
            // Same pair as 519 and 520, for bit 0x100 (256).
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x100L;
            return;

        case 522:
            if ((activity.modeMain.cameraModel.processFlags & 0x100L) > 0L) {
                activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags ^ 0x100L;
                activity.modeMain.enableKey(0xfffffffL);
            }
            return;

        case 535:
            // Reached through message 2's startDelayedAction call: state 513 and request bit 1.
            activity.modeMain.cameraModel.state = 513;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 1L;
            return;

        // Decodes the latest preview frame into one of two alternating bitmaps
        case 515:
            // Frames are skipped when modeMain or cameraModel is missing, outside states 515, 521
            // and 522, or while pollEnabled is false.
            if (activity.modeMain == null || activity.modeMain.cameraModel == null) {
                return;
            } else if (activity.modeMain.cameraModel.state != 515 && activity.modeMain.cameraModel.state != 521 && activity.modeMain.cameraModel.state != 522 || !activity.modeMain.pollEnabled) {
                return;
            }
            // Queued 515 messages are dropped, so requests that piled up are served by this one
            // decode.
            activity.mHandler.removeMessages(515);
            // Full-size decode (inSampleSize 1); inPurgeable and inInputShareable are older
            // BitmapFactory flags that let the system purge pixel memory and share the input.
            activity.options.inSampleSize = 1;
            activity.options.inPurgeable = true;
            activity.options.inInputShareable = true;
            try {
                // inNativeAlloc is set through reflection only where the field exists; each listed
                // failure, such as NoSuchFieldException, is caught and the decode goes on without
                // it.
                BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(activity.options, true);
            } catch (IllegalArgumentException illegalargumentexception) {
            } catch (SecurityException securityexception) {
            } catch (IllegalAccessException illegalaccessexception) {
            } catch (NoSuchFieldException nosuchfieldexception) {
            }
            // isIdleCheckEnabled picks the frame source: takeLiveFrame here, takePreviewFrame
            // below, with the same slot handling on both paths.
            if (activity.modeMain.isIdleCheckEnabled) {
                PacketBuffer packetbuffer1 = activity.modeMain.controller.takeLiveFrame();
                if (packetbuffer1 != null) {
                    // Two slots alternate: with previewIndex 0 the frame decodes into slot 0 and
                    // is shown, the index moves to 1, and slot 1, holding the frame shown before,
                    // is recycled and cleared. No more than two decoded bitmaps are kept, and the
                    // displayed one is not the one recycled.
                    activity.mBufferBitmap[activity.previewIndex] = BitmapFactory.decodeByteArray(packetbuffer1.data, 0, packetbuffer1.length, activity.options);
                    activity.previewView.setImageBitmap(activity.mBufferBitmap[activity.previewIndex]);
                    activity.previewView.invalidate();
                    activity.previewIndex = (activity.previewIndex + 1) % 2;
                    if (activity.mBufferBitmap[activity.previewIndex] != null) {
                        if (!activity.mBufferBitmap[activity.previewIndex].isRecycled())
                            activity.mBufferBitmap[activity.previewIndex].recycle();
                        activity.mBufferBitmap[activity.previewIndex] = null;
                    } else {
                        UI_ModeMain.log("UI_RemoteCtrlMain", "decode error!!", 0);
                    }
                    // gc runs when retryCount is a multiple of 5 but not of 150: 5, 10 and 145 run
                    // it, while 0, 150 and 300 do not.
                    if (activity.modeMain.retryCount % 150 != 0 && activity.modeMain.retryCount % 5 == 0)
                        System.gc();
                    activity.modeMain.retryCount++;
                } else {
                    UI_ModeMain.log("UI_RemoteCtrlMain", "buffer null!!", 0);
                }
                return;
            }
            PacketBuffer packetbuffer = activity.modeMain.controller.takePreviewFrame();
            if (packetbuffer != null) {
                activity.mBufferBitmap[activity.previewIndex] = BitmapFactory.decodeByteArray(packetbuffer.data, 0, packetbuffer.length, activity.options);
                activity.previewView.setImageBitmap(activity.mBufferBitmap[activity.previewIndex]);
                activity.previewView.invalidate();
                activity.previewIndex = (activity.previewIndex + 1) % 2;
                if (activity.mBufferBitmap[activity.previewIndex] != null) {
                    if (!activity.mBufferBitmap[activity.previewIndex].isRecycled())
                        activity.mBufferBitmap[activity.previewIndex].recycle();
                    activity.mBufferBitmap[activity.previewIndex] = null;
                } else {
                    UI_ModeMain.log("UI_RemoteCtrlMain", "decode error!!", 0);
                }
                if (activity.modeMain.retryCount % 150 != 0 && activity.modeMain.retryCount % 5 == 0)
                    System.gc();
                activity.modeMain.retryCount++;
            } else {
                UI_ModeMain.log("UI_RemoteCtrlMain", "buffer null!!", 0);
            }
            return;

        case 530:
            // Stops recording: clock timer off, every key disabled, state 524, and request bits 16
            // and 32 raised.
            activity.setClockTimer(false);
            activity.modeMain.disableKey(0xfffffffL);
            activity.modeMain.cameraModel.state = 524;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 16L;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 32L;
            return;

        case 532:
            // Toggles photo and video layout; keyDisabled true means video, with the flash button
            // hidden and the info panel shown. The preview touch listener posts this after
            // disabling all keys, and bit 2 is raised afterward.
            if (activity.modeMain.keyDisabled) {
                activity.modeMain.keyDisabled = false;
                activity.mControlFlashButton.setVisibility(View.VISIBLE);
                activity.mInfoEnableLayout.setVisibility(View.INVISIBLE);
                activity.captureInfoLayout.setVisibility(View.VISIBLE);
                activity.mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER));
                activity.mControlSettingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_SHUTTER_BG));
            } else {
                activity.modeMain.keyDisabled = true;
                activity.mControlFlashButton.setVisibility(View.INVISIBLE);
                activity.mInfoEnableLayout.setVisibility(View.VISIBLE);
                activity.captureInfoLayout.setVisibility(View.INVISIBLE);
                activity.mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO));
                activity.mControlSettingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_MOVIE_BG));
                activity.showTimeDisplay(false, activity.modeMain.waitStartTime, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            }
            activity.initZoomingButton();
            activity.updateCameraButton();
            activity.updateMask();
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 2L;
            return;

        case 533:
            // State 521 is one of the three states in which 515 still decodes frames; bit 0x400 is
            // raised.
            activity.modeMain.cameraModel.state = 521;
            activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x400L;
            return;

        case 534:
            activity.showThumbnail();
            return;

        case 538:
            // Example: a recording begun with nRemainVideoSec 120 has lastTimerTick 120; once
            // waitStartTime reaches 120 this posts 530, which stops the recording, and the display
            // still updates for this tick.
            if (activity.modeMain.waitStartTime >= activity.lastTimerTick)
                activity.modeMain.postEvent(530);
            activity.showTimeDisplay(true, activity.modeMain.waitStartTime, activity.modeMain.cameraModel.dscStatus.nRemainVideoSec);
            return;

        case 542:
            // Fresh shutter request: lastSelection and bDoubleTimerIndicator are reset so timer
            // option 3 starts again from its 10 s countdown. With isIdleCheckEnabled false,
            // nFlashCoverState 1 and nFlashMode not 4, bit 0x1000 is raised instead of posting
            // 516.
            activity.lastSelection = -1;
            activity.bDoubleTimerIndicator = false;
            if (!activity.modeMain.isIdleCheckEnabled) {
                if (activity.modeMain.cameraModel.dscStatus.nFlashCoverState == 1 && activity.modeMain.cameraModel.dscStatus.nFlashMode != 4)
                    activity.modeMain.cameraModel.processFlags = activity.modeMain.cameraModel.processFlags | 0x1000L;
                else
                    activity.modeMain.postEvent(516);
            } else {
                activity.modeMain.postEvent(516);
            }
            return;

        case 543:
            activity.initControlFlashButton();
            activity.updateFlashMenu();
            return;

        case 544:
            activity.modeMain.enableKey(0xfffffffL);
            return;

        }
    }
}
