/*
 * Handles the welcome screen's message codes: setup and exit, Wi-Fi checks and connect attempts,
 * dialogs, and moves to other screens. Screen switches share one pattern: a case stores the target
 * activity in cameraModel.nextIntent and calls startWorkingThread(6), and case 6 then disables the
 * buttons, starts nextIntent, and finishes. Camera work is not done here. Cases either set bits in
 * cameraModel.processFlags for the background thread or post further codes, and dialogs carry the
 * code that their button sends back. Case 2 fills wakeLock, wifiManager and modeMain, which the
 * other cases rely on.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.ability.cameraapp.R;
import com.main.background.DialogHelper;

import java.io.IOException;

class WelcomeHandler extends Handler
{
  final UI_WelcomeMain main;

  WelcomeHandler(UI_WelcomeMain paramUI_WelcomeMain)
  {
    this.main = paramUI_WelcomeMain;
  }

  public void handleMessage(Message paramMessage)
  {
      super.handleMessage(paramMessage);
      UI_ModeMain.log("UI_WelcomeMain", "WelcomeHandler_MSG: 0x" + Integer.toHexString(paramMessage.what), 0);
      switch (paramMessage.what)
      {
          // Exit: closes the shared log writer if one exists, stops the stats timer, drops Wi-Fi
          // only when status is 4, stops the idle check, and kills the process. An IOException on
          // close is printed and the exit goes on.
          case 1:
              if (UI_ModeMain.mobj_LogRW != null)
              {
                  try
                  {
                      UI_ModeMain.mobj_LogRW.close();
                  }
                  catch (IOException localIOException)
                  {
                      localIOException.printStackTrace();
                  }
              }
              this.main.stopStatsTimer();
              if (this.main.modeMain.cameraModel.wifi.status == 4)
              {
                  this.main.modeMain.cameraModel.wifi.status = 0;
                  this.main.wifiManager.disconnect();
              }
              this.main.modeMain.stopIdleCheck();
              android.os.Process.killProcess(android.os.Process.myPid());
              break;
          // Setup: takes a wake lock, gets the application object, registers this screen as
          // callback, clears processFlags before starting the background thread, then builds the
          // views with keys disabled. If canWriteStorage is true, a locked mass-storage dialog
          // stays up and keys stay off. Otherwise event 257 starts the Wi-Fi check and the stats
          // timer begins.
          case 2:
          {
              PowerManager localPowerManager = (PowerManager)this.main.getSystemService(Context.POWER_SERVICE);
              this.main.wakeLock = localPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
              this.main.wakeLock.acquire();
              this.main.modeMain = ((UI_ModeMain)this.main.getApplication());
              this.main.modeMain.cameraModel.welcomeState = 0;
              this.main.modeMain.setCallback(this.main);
              this.main.modeMain.setActivity(null);
              this.main.modeMain.cameraModel.processFlags = 0L;
              this.main.modeMain.listenerThread = new Thread(this.main.refreshTask);
              this.main.modeMain.listenerThread.start();
              this.main.wifiManager = ((WifiManager)this.main.getSystemService(Context.WIFI_SERVICE));
              // The WifiManager is also stored on modeMain, so it can be reached from there.
              this.main.modeMain.mWifiManager = this.main.wifiManager;
              this.main.initViews();
              this.main.modeMain.disableKey(268435455L);
              if (this.main.canWriteStorage())
              {
                  UI_ModeMain.log("UI_WelcomeMain", "checkIsMassStorageMode:" + this.main.canWriteStorage(), 2);
                  DialogHelper.showMessageLocked(this.main, true, false, null, this.main.getResources().getString(R.string.massstorage_hint), this.main.getResources().getString(R.string.ok), 1, true);
                  this.main.modeMain.disableKey(268435455L);
                  break;
              }
              this.main.modeMain.postEvent(257);
              this.main.startStatsTimer();
              break;
          }
          // Closes any open dialog. When connected (status 4) in Wi-Fi mode 2, it offers file
          // receiving through 34. Any other combination runs the 257 check again.
          case 3:
              if (DialogHelper.isShowing(this.main))
              {
                  DialogHelper.showMessage(this.main, false, false, null, "");
              }
              if (this.main.modeMain.cameraModel.wifi.status == 4 && this.main.modeMain.cameraModel.wifi.mode == 2)
              {
                  this.main.modeMain.postEvent(34);
                  break;
              }
              this.main.modeMain.postEvent(257);
              break;
          case 4:
              this.main.modeMain.cameraModel.welcomeState = 1;
              break;
          // Switches to the activity in nextIntent. All four buttons are disabled and the callback
          // is cleared first. If isFinishing is already true, the message reschedules itself after
          // 100 ms instead of starting a second activity.
          case 6:
              this.main.browseButton.setEnabled(false);
              this.main.controlButton.setEnabled(false);
              this.main.geotaggingButton.setEnabled(false);
              this.main.browsePictureButton.setEnabled(false);
              this.main.modeMain.setCallback( null);
              this.main.modeMain.cameraModel.welcomeState = 3;
              if (this.main.modeMain.isFinishing == false)
              {
                  this.main.modeMain.isFinishing = true;
                  this.main.startActivity(this.main.modeMain.cameraModel.nextIntent);
                  this.main.finish();
                  break;
              }
              this.main.sendDelayedMessage(6, 100L);
              break;
          // Cases 17, 20, 22, 23 and 24 only choose a target activity and start the switch. None
          // of them checks the connection.
          case 17:
              this.main.modeMain.cameraModel.nextIntent = new Intent();
              this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_RemoteCtrlMain.class);
              this.main.modeMain.startWorkingThread(6);
              break;
          // Browse-camera request with three outcomes. A Wi-Fi mode other than 0 or -1, or status
          // 0, shows the connect hint. Status 4 switches to the camera browser. Any other status
          // shows a connecting dialog and starts the cancel thread. For example, mode 0 with
          // status 4 browses, while mode 0 with status 2 shows connecting.
          case 18:
              // && binds tighter than ||, so status 0 alone is enough to show the hint whatever
              // the mode.
              if (this.main.modeMain.cameraModel.wifi.mode != 0 && this.main.modeMain.cameraModel.wifi.mode != -1 || this.main.modeMain.cameraModel.wifi.status == 0)
              {
                  // deadline -1 drops any pending action, so a later 4354 posts nothing.
                  this.main.modeMain.deadline = -1L;
                  DialogHelper.showMessageWithButton(this.main, true, false, null, this.main.getResources().getString(R.string.connect_to_camera_hint), this.main.getResources().getString(R.string.ok), 0);
                  this.main.modeMain.enableKey(268435455L);
                  break;
              }
              if (this.main.modeMain.cameraModel.wifi.status == 4)
              {
                  this.main.modeMain.cameraModel.nextIntent = new Intent();
                  this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_BrowseDSCMultiMain.class);
                  this.main.modeMain.startWorkingThread(6);
                  break;
              }
              DialogHelper.showMessage(this.main, true, false, null, this.main.getResources().getString(R.string.connecting));
              this.main.modeMain.startCancelThread();
              this.main.modeMain.enableKey(268435455L);
              break;
          case 20:
              this.main.modeMain.cameraModel.nextIntent = new Intent();
              this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_BrowseLocalMultiMain.class);
              this.main.modeMain.startWorkingThread(6);
              break;
          case 22:
              this.main.modeMain.cameraModel.nextIntent = new Intent();
              this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_GeoTaggingMain.class);
              this.main.modeMain.startWorkingThread(6);
              break;
          case 23:
              this.main.modeMain.cameraModel.nextIntent = new Intent();
              this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_ReceiveFileMain.class);
              this.main.modeMain.startWorkingThread(6);
              break;
          case 24:
              this.main.modeMain.cameraModel.nextIntent = new Intent();
              this.main.modeMain.cameraModel.nextIntent.setClass(this.main, UI_TestMain.class);
              this.main.modeMain.startWorkingThread(6);
              break;
          // Same three-way check as case 18. When connected, it only sets processFlags bit 2 for
          // the background thread instead of switching screens. The two logs only report
          // listenerThread and whether it is alive.
          case 25:
              UI_ModeMain.log("UI_WelcomeMain", "modeMain.gsUI.sWifi.nStatus:" + this.main.modeMain.cameraModel.wifi.status, 0);
              if (this.main.modeMain.cameraModel.wifi.mode != 0 && this.main.modeMain.cameraModel.wifi.mode != -1 || this.main.modeMain.cameraModel.wifi.status == 0)
              {
                  this.main.modeMain.deadline = -1L;
                  DialogHelper.showMessageWithButton(this.main, true, false, null, this.main.getResources().getString(R.string.connect_to_camera_hint), this.main.getResources().getString(R.string.ok), 0);
                  this.main.modeMain.enableKey(268435455L);
                  break;
              }
              if (this.main.modeMain.cameraModel.wifi.status == 4)
              {
                  UI_ModeMain.log("UI_WelcomeMain", "modeMain.WorkingThread:" + this.main.modeMain.listenerThread, 0);
                  if (this.main.modeMain.listenerThread != null)
                  {
                      UI_ModeMain.log("UI_WelcomeMain", "isAlive" + this.main.modeMain.listenerThread.isAlive(), 0);
                  }
                  this.main.modeMain.cameraModel.processFlags |= 2L;
                  break;
              }
              DialogHelper.showMessage(this.main, true, false, null, this.main.getResources().getString(R.string.connecting));
              this.main.modeMain.startCancelThread();
              this.main.modeMain.enableKey(268435455L);
              break;
          // Disables keys and asks the user to sync. The Sync button carries code 276, which sets
          // processFlags bit 1.
          case 32:
              this.main.modeMain.disableKey(268435455L);
              DialogHelper.showMessageWithButton(this.main, true, false, null, "Synchronize the time to Camera.", "Sync", 276);
              break;
          // The Start button carries code 23, which switches to the receive-file screen.
          case 34:
              DialogHelper.showMessageWithButton(this.main, true, false, null, this.main.getResources().getString(R.string.receive_img_from_camera), this.main.getResources().getString(R.string.start), 23);
              break;
          // Sets bit 0x1000, the same value as TimeSyncFlags.TIMER_BIT, for the background thread.
          case 35:
              this.main.modeMain.cameraModel.processFlags |= 0x1000L;
              break;
          // Wi-Fi check. When not connected, it registers this screen as callback again, starts
          // the Wi-Fi thread only if none exists, and on status 0 resets modeMain and sets
          // wifiFlags to 1 unless a bit is already set. Keys are enabled in both branches, but
          // deadline is cleared only when not connected.
          case 257:
              UI_ModeMain.log("UI_WelcomeMain", "modeMain.gsUI.sWifi.nStatus:" + this.main.modeMain.cameraModel.wifi.status, 0);
              if (this.main.modeMain.cameraModel.wifi.status != 4)
              {
                  this.main.modeMain.setCallback(this.main);
                  this.main.modeMain.setActivity(null);
                  // An existing wifiThread is kept, so a repeated 257 does not start a second
                  // thread. Case 260 instead always makes a new one when it connects.
                  if (this.main.modeMain.wifiThread == null)
                  {
                      this.main.modeMain.wifiThread = new Thread(this.main.modeMain.wifiTask);
                      this.main.modeMain.wifiThread.start();
                  }
                  if (this.main.modeMain.cameraModel.wifi.status == 0)
                  {
                      this.main.modeMain.reset();
                      if (this.main.modeMain.cameraModel.wifiFlags == 0L)
                      {
                          this.main.modeMain.cameraModel.wifiFlags = 1L;
                      }
                  }
                  this.main.modeMain.deadline = -1L;
                  this.main.modeMain.enableKey(268435455L);
                  break;
              }
              this.main.modeMain.enableKey(268435455L);
              break;
          // Connect attempt when not connected. With Wi-Fi on and an SSID from the controller, it
          // connects, starts a new Wi-Fi thread, and sets wifiFlags bit 4. With Wi-Fi off or no
          // SSID, it shows a Yes/No prompt whose Yes carries code 275. Keys are enabled in every
          // outcome.
          case 260:
              if (this.main.modeMain.cameraModel.wifi.status != 4)
              {
                  if (this.main.wifiManager.isWifiEnabled())
                  {
                      String ssid = this.main.modeMain.controller.getSsid();
                      UI_ModeMain.log("UI_WelcomeMain", "SSID:" + ssid, 2);
                      if (ssid != null)
                      {
                          this.main.modeMain.controller.connect(ssid);
                          this.main.modeMain.wifiThread = new Thread(this.main.modeMain.wifiTask);
                          this.main.modeMain.wifiThread.start();
                          this.main.modeMain.cameraModel.wifiFlags |= 4L;
                      }
                      else
                      {
                          String[] buttons = {"Yes", "No"};
                          // events[1] keeps the Java default of 0, so No carries code 0, which
                          // this switch ignores.
                          int[] events = new int[2];
                          events[0] = 275;
                          DialogHelper.showTwoButtonMessage(this.main, true, false, null, "Wifi is close , need to open it?", buttons, events);
                      }
                  }
                  else
                  {
                      String[] buttons = {"Yes", "No"};
                      int[] events = new int[2];
                      events[0] = 275;
                      DialogHelper.showTwoButtonMessage(this.main, true, false, null, "Wifi is close , need to open it?", buttons, events);
                  }
              }
              this.main.modeMain.enableKey(268435455L);
              break;
          case 261:
              this.main.modeMain.cameraModel.welcomeState = 258;
              break;
          case 262:
              // Retries the connect attempt by posting 260 again.
              this.main.modeMain.postEvent(260);
              break;
          case 263:
          {
              // Records state 259 and shows the same Wi-Fi prompt as case 260, with Yes carrying
              // 275.
              this.main.modeMain.cameraModel.welcomeState = 259;
              String[] buttons = {"Yes", "No"};
              int[] events = new int[2];
              events[0] = 275;
              DialogHelper.showTwoButtonMessage(this.main, false, false, null, "Wifi is close , need to open it?", buttons, events);
              break;
          }
          case 264:
              DialogHelper.showMessage(this.main, true, false, null, this.main.getResources().getString(R.string.connecting));
              this.main.modeMain.cameraModel.welcomeState = 260;
              break;
          // Leaving: records state 4. When connected, it sets processFlags bit 8 rather than
          // exiting directly. When not connected, event 1 exits at once.
          case 273:
              this.main.modeMain.cameraModel.welcomeState = 4;
              if (this.main.modeMain.cameraModel.wifi.status == 4)
              {
                  this.main.modeMain.cameraModel.processFlags |= 8L;
                  break;
              }
              this.main.modeMain.postEvent(1);
              break;
          case 274:
              DialogHelper.showMessage(this.main, false, false, null, null);
              this.main.modeMain.enableKey(268435455L);
              break;
          case 275:
              // Opens the system Wi-Fi settings with request code 2, so the result returns through
              // the screen's activity-result callback.
              this.main.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 2);
              break;
          case 276:
              // Bit 1 has the same value as TimeSyncFlags.SYNC_REQUEST_BIT.
              this.main.modeMain.cameraModel.processFlags |= 1L;
              break;
          case 277:
              DialogHelper.showMessageWithButton(this.main, true, false, null, "The time is synchronized.", "OK", 22);
              break;
          case 4353:
              // Connection lost. The dialog's OK carries 257 so Wi-Fi is checked again, and status
              // becomes 5. The controller's listener and connection are closed only when the idle
              // check is enabled and a controller exists. Then modeMain is reset, Wi-Fi
              // disconnects, and the idle check stops.
              DialogHelper.showMessageWithButton(this.main, true, false, null, this.main.getResources().getString(R.string.connect_offline), this.main.getResources().getString(R.string.ok), 257);
              this.main.modeMain.cameraModel.wifi.status = 5;
              if (this.main.modeMain.isIdleCheckEnabled && this.main.modeMain.controller != null)
              {
                  this.main.modeMain.controller.stopEventListener();
                  this.main.modeMain.controller.close();
              }
              this.main.modeMain.reset();
              this.main.wifiManager.disconnect();
              this.main.modeMain.stopIdleCheck();
              break;
          // Thread.start cannot be called twice, so monitorStarted limits modeThread to one call. deadline
          // then chooses the pending action: 2 posts 25, 4 posts 18, and anything else does
          // nothing.
          case 4354:
              DialogHelper.showMessage(this.main, false, false, null, null);
              // modeThread starts only when isAutoMode is true. Otherwise monitorStarted stays
              // false and a later 4354 checks again.
              if (!this.main.modeMain.monitorStarted && this.main.modeMain.isAutoMode)
              {
                  this.main.modeMain.modeThread.start();
                  this.main.modeMain.monitorStarted = true;
              }
              if (this.main.modeMain.deadline == 2L)
              {
                  this.main.modeMain.postEvent(25);
                  break;
              }
              if (this.main.modeMain.deadline == 4L)
              {
                  this.main.modeMain.postEvent(18);
              }
              break;
          case 4355:
              // Drops any pending action by setting deadline to -1, then shows the connect hint.
              this.main.modeMain.deadline = -1L;
              DialogHelper.showMessageWithButton(this.main, true, false, null, this.main.getResources().getString(R.string.connect_to_camera_hint), this.main.getResources().getString(R.string.ok), 0);
              break;
          case 4357:
              // Same locked mass-storage dialog as in setup, with keys disabled afterwards.
              DialogHelper.showMessageLocked(this.main, true, false, null, this.main.getResources().getString(R.string.massstorage_hint), this.main.getResources().getString(R.string.ok), 1, true);
              this.main.modeMain.disableKey(268435455L);
              break;
          // Unlisted codes, including the 0 that the No buttons carry, do nothing.
          default:
              break;
      }
  }
}
