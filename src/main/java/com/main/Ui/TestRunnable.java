/*
 * Runs one camera-controller query chosen by the test screen's pendingMode, stores the result on
 * that screen, and posts a matching event. State getters (modes 0, 2 and 6) write state and post
 * 4003. Boolean commands (modes 1, 3 and 7) write active and post 4004. Text results (modes 4, 5,
 * 8 and 9) write label and post 4005. Mode 10 chains several steps: a digital-zoom call under a
 * timeout, a command sent with the screen's handler, fixed pauses, a transfer-state read, then a
 * transfer start and wait.
 */
package com.main.Ui;

import com.main.camera.data.ObjectInfo;
import com.main.camera.data.TransferState;
import com.main.camera.data.VersionInfo;

class TestRunnable implements Runnable
{
       final UI_TestMain main;

   TestRunnable(UI_TestMain paramTestMain)
   {
     this.main = paramTestMain;
   }

   public void run()
   {
     // A pendingMode outside 0 to 10 matches no branch, so nothing is queried or posted.
     if (this.main.pendingMode == 0)
     {
       this.main.state = this.main.modeMain.controller.getConnectionState();
       this.main.modeMain.postEvent(4003);
     }
     else if (this.main.pendingMode == 1)
     {
       this.main.active = this.main.modeMain.controller.setFunctionalMode(1);
       this.main.modeMain.postEvent(4004);
     }
     else if (this.main.pendingMode == 2)
     {
       this.main.state = this.main.modeMain.controller.getCaptureState();
       this.main.modeMain.postEvent(4003);
     }
     else if (this.main.pendingMode == 3)
     {
       this.main.active = this.main.modeMain.controller.syncTime();
       this.main.modeMain.postEvent(4004);
     }
     else if (this.main.pendingMode == 4)
     {
       this.main.label = this.main.modeMain.controller.getDscDateTime();
       this.main.modeMain.postEvent(4005);
     }
     else if (this.main.pendingMode == 5)
     {
       VersionInfo localVersionInfo = this.main.modeMain.controller.getVersionInfo();
       // The label joins the major, revision and minor fields, in that order, after their text
       // tags.
       this.main.label = ("EncodeType:" + localVersionInfo.major + "height:" + localVersionInfo.revision + "width:" + localVersionInfo.minor);
       this.main.modeMain.postEvent(4005);
     }
     else if (this.main.pendingMode == 6)
     {
       this.main.state = this.main.modeMain.controller.getRecordState();
       this.main.modeMain.postEvent(4003);
     }
     else if (this.main.pendingMode == 7)
     {
       this.main.active = this.main.modeMain.controller.setFunctionalMode(32770);
       this.main.modeMain.postEvent(4004);
     }
     else if (this.main.pendingMode == 8)
     {
       ObjectInfo localObjectInfo = this.main.modeMain.controller.getObjectInfo();
       // When getObjectInfo returns null, no label is set and no event is posted, so this mode
       // then gives no 4005.
       if (localObjectInfo != null)
       {
         // The int casts make these two fields print as integers whatever their declared types.
         this.main.label = ("RemainNum" + localObjectInfo.compressedSize + " BatteryLevel:" + (int) localObjectInfo.associationType + " RemainVideoSec:" + localObjectInfo.captureDate + " OpticalZoomStep:" + (int) localObjectInfo.flags);
         this.main.modeMain.postEvent(4005);
       }
     }
     else if (this.main.pendingMode == 9)
     {
       int[] arrayOfInt = this.main.modeMain.controller.getZoom();
       // getZoom must return at least two elements, because indexes 0 and 1 both feed the label.
       this.main.label = ("zoom:" + arrayOfInt[0] + "dzoom:" + arrayOfInt[1]);
       this.main.modeMain.postEvent(4005);
     }
     else if (this.main.pendingMode == 10)
     {
       // The 6000 timeout covers only setDigitalZoomMode. It goes back to 0 before sendCommand.
       this.main.modeMain.controller.setTimeout(6000);
       // state becomes 1 when setDigitalZoomMode(1) returns true and 2 otherwise. These are the
       // same two values the loop below waits for.
       this.main.state = this.main.modeMain.controller.setDigitalZoomMode(1) ? 1 : 2;
       this.main.modeMain.controller.setTimeout(0);
       this.main.modeMain.controller.sendCommand(this.main.handler, 16392, 0, 0, 0, 0, 0, 0, 0);
       // busy-wait until the command result arrives
       while ((this.main.state != 1) && (this.main.state != 2));
       try
       {
         // The fixed pauses of 2000 ms here and 1000 ms below space out the steps. An interrupt is
         // only printed, and the run goes on.
         Thread.sleep(2000L);
       }
       catch (InterruptedException localInterruptedException)
       {
         localInterruptedException.printStackTrace();
       }
       TransferState localTransferState = this.main.modeMain.controller.getTransferState();
       // label holds the progress count before the transfer starts, but the 4005 that reports it
       // is posted only after the wait below.
       this.main.label = ("NumberElements:" + localTransferState.progress);
       for (int i = 0; i < localTransferState.progress; i++)
       {
       }
       try
       {
         Thread.sleep(1000L);
       }
       catch (InterruptedException localInterruptedException)
       {
         localInterruptedException.printStackTrace();
       }
       this.main.modeMain.controller.startTransfer(false, false, "");
       // polls getTransferResult until it gives 1 or 2
       this.main.state = this.main.modeMain.waitAction(UI_ModeMain.WAIT_TRANSFER_DONE, 30, 0) + 1;
       this.main.modeMain.postEvent(4005);
     }
   }
}
