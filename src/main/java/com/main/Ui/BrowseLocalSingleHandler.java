/*
 * Dispatches the numbered messages of the single-item browse activity on the handler's thread.
 * Each case changes the activity's views, modeMain's key mask, cameraModel.uiState or
 * processFlags, and many post the next code through modeMain.postEvent. Case 2 sets up the wake
 * lock, modeMain, wifiManager and listener thread, then schedules 1027, which picks the file at
 * browseIndex, decides between photo and video and posts 1028 to set a processFlags bit; 1029 and
 * 1031 display the item and re-enable keys. Navigation (1093, 1094) and delete (1095, 1089, 1035)
 * lead back to 1027. Cases 17, 18, 20, 22 and 23 set a destination, and case 6 finishes the
 * activity and starts it.
 */
package com.main.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.DialogHelper;
import com.main.background.OsdBitmaps;

class BrowseLocalSingleHandler extends Handler
{
  final UI_BrowseLocalSingleMain activity;

  BrowseLocalSingleHandler(UI_BrowseLocalSingleMain activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Every code is logged in hex before dispatch; for example, 1027 appears as 0x403.
    UI_ModeMain.log("UI_BrowseLocalSingleMain", "BrowseLocalSingleHandler_MSG: 0x" + Integer.toHexString(message.what), 1);
    switch (message.what)
    {
    case 1:
      // Only wifi status 4 triggers a disconnect here. The idle check is stopped before
      // killProcess ends this app's own process.
      if (this.activity.modeMain.cameraModel.wifi.status == 4)
      {
        this.activity.modeMain.cameraModel.wifi.status = 0;
        this.activity.wifiManager.disconnect();
      }
      this.activity.modeMain.stopIdleCheck();
      Process.killProcess(Process.myPid());
      break;
    case 2:
    {
      PowerManager powerManager = (PowerManager)this.activity.getSystemService(Context.POWER_SERVICE);
      // It is released in case 4.
      this.activity.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
      this.activity.wakeLock.acquire();
      // modeMain is the Application object, so the cast requires the app class to be UI_ModeMain.
      this.activity.modeMain = ((UI_ModeMain)this.activity.getApplication());
      this.activity.modeMain.setCallback(this.activity);
      // imageCount is a snapshot of the list size taken here; case 1094 uses it to find the last
      // index.
      this.activity.imageCount = this.activity.modeMain.cameraModel.browseData.fileList.size();
      this.activity.wifiManager = ((WifiManager)this.activity.getSystemService(Context.WIFI_SERVICE));
      // Clearing the flags before the thread starts means it begins with no bits left pending from
      // an earlier screen.
      this.activity.modeMain.cameraModel.processFlags = 0L;
      this.activity.modeMain.listenerThread = new Thread(this.activity.delayedTask);
      this.activity.modeMain.listenerThread.start();
      this.activity.modeMain.listenerThread.setName("BrowseLocalSingleProcess");
      // This sets the idle state: every key bit in 0xFFFFFFF enabled, deadline -1 and uiState 0.
      this.activity.modeMain.enableKey(268435455L);
      this.activity.modeMain.deadline = -1L;
      this.activity.modeMain.cameraModel.uiState = 0;
      this.activity.modeMain.startIdleCheck();
      // In recording mode, the starting index comes from findNextImageIndex(-1, true) instead of
      // the tapped position.
      if (this.activity.modeMain.isRecording) {
        this.activity.modeMain.cameraModel.browseData.browseIndex = this.activity.findNextImageIndex(-1, true);
      }
      this.activity.initViews();
      // initViews runs first, so the views exist when 1027 arrives 100 ms later to load the first
      // item.
      this.activity.modeMain.startDelayedAction(1027, 100L);
      break;
    }
    case 3:
      // With wifi status 4 and mode 2, only event 34 is posted. Otherwise the idle values are
      // reset and 1035 is scheduled in 100 ms, which relays to 1027 and reloads the current item.
      if ((this.activity.modeMain.cameraModel.wifi.status == 4) && (this.activity.modeMain.cameraModel.wifi.mode == 2))
      {
        this.activity.modeMain.postEvent(34);
        break;
      }
      this.activity.modeMain.deadline = -1L;
      this.activity.modeMain.cameraModel.uiState = 0;
      this.activity.modeMain.startDelayedAction(1035, 100L);
      break;
    case 4:
      // The drawable is detached before the bitmap is recycled, so the ImageView is never left
      // holding a recycled bitmap.
      this.activity.imageFrame.setImageDrawable(null);
      if ((this.activity.currentBitmap != null) && (!this.activity.currentBitmap.isRecycled()))
      {
        this.activity.currentBitmap.recycle();
        this.activity.currentBitmap = null;
      }
      this.activity.modeMain.cameraModel.uiState = 1;
      // The null checks and resets let this case run more than once without releasing the lock or
      // recycling the bitmap twice.
      if (this.activity.wakeLock != null)
      {
        this.activity.wakeLock.release();
        this.activity.wakeLock = null;
      }
      // System.gc is only a request to the runtime.
      System.gc();
      break;
    case 6:
      // Leaves the screen: it disables every control, passes null to setCallback and sets uiState
      // 3 before choosing where to go.
      if (this.activity.modeMain != null)
      {
        this.activity.modeMain.isRecording = false;
        this.activity.modeMain.setCallback((DelayedMessageActivity)null);
        this.activity.imageFrame.setEnabled(false);
        this.activity.videoFrame.setEnabled(false);
        this.activity.deleteButton.setEnabled(false);
        this.activity.shareButton.setEnabled(false);
        this.activity.thumbnailButton.setEnabled(false);
        this.activity.leftButton.setEnabled(false);
        this.activity.rightButton.setEnabled(false);
        this.activity.modeMain.cameraModel.uiState = 3;
        this.activity.imageFrame.setImageDrawable(null);
        // The first pass sets isFinishing and performs the exit; any later 6 that finds it already
        // true only reschedules itself.
        if (!this.activity.modeMain.isFinishing)
        {
          this.activity.modeMain.isFinishing = true;
          if ((this.activity.currentBitmap != null) && (!this.activity.currentBitmap.isRecycled()))
          {
            this.activity.currentBitmap.recycle();
            this.activity.currentBitmap = null;
          }
          // Going back to the multi view only finishes this activity. Other targets start
          // nextIntent and drop fileList.
          if (this.activity.modeMain.cameraModel.targetClass == UI_BrowseLocalMultiMain.class)
          {
            this.activity.finish();
            break;
          }
          this.activity.modeMain.finishActivity();
          this.activity.startActivity(this.activity.modeMain.cameraModel.nextIntent);
          this.activity.modeMain.cameraModel.browseData.fileList = null;
          this.activity.finish();
          break;
        }
        // already finishing: try again later
        this.activity.sendDelayedMessage(6, 100L);
      }
      break;
    // Cases 17, 18 and 22 record the destination in targetClass and nextIntent, then call
    // startWorkingThread(6). Case 6 is the branch that starts nextIntent for any target other than
    // UI_BrowseLocalMultiMain.
    case 17:
      this.activity.modeMain.cameraModel.targetClass = UI_RemoteCtrlMain.class;
      this.activity.modeMain.cameraModel.nextIntent = new Intent();
      this.activity.modeMain.cameraModel.nextIntent.setClass(this.activity, UI_RemoteCtrlMain.class);
      this.activity.modeMain.startWorkingThread(6);
      break;
    case 18:
      this.activity.modeMain.cameraModel.targetClass = UI_BrowseDSCMultiMain.class;
      this.activity.modeMain.cameraModel.nextIntent = new Intent();
      this.activity.modeMain.cameraModel.nextIntent.setClass(this.activity, UI_BrowseDSCMultiMain.class);
      this.activity.modeMain.startWorkingThread(6);
      break;
    case 20:
      this.activity.modeMain.cameraModel.targetClass = UI_BrowseLocalMultiMain.class;
      // No nextIntent is built, because case 6 does not use one for UI_BrowseLocalMultiMain.
      this.activity.modeMain.startWorkingThread(6);
      break;
    case 22:
      this.activity.modeMain.cameraModel.targetClass = UI_GeoTaggingMain.class;
      this.activity.modeMain.cameraModel.nextIntent = new Intent();
      this.activity.modeMain.cameraModel.nextIntent.setClass(this.activity, UI_GeoTaggingMain.class);
      this.activity.modeMain.startWorkingThread(6);
      break;
    case 23:
      this.activity.modeMain.cameraModel.nextIntent = new Intent();
      this.activity.modeMain.cameraModel.nextIntent.setClass(this.activity, UI_ReceiveFileMain.class);
      this.activity.modeMain.startWorkingThread(6);
      break;
    case 34:
      // Passes 23, the code that case 23 uses to prepare UI_ReceiveFileMain.
      DialogHelper.showMessageWithButton(this.activity, true, false, null, this.activity.getResources().getString(R.string.receive_img_from_camera), this.activity.getResources().getString(R.string.start), 23);
      break;
    case 1027:
    {
      // Starts loading the item at browseIndex. It hides the play button, disables the frames and
      // all keys, shows the progress view, clears the old image and sets uiState 2055. Keys stay
      // disabled until 1029, 1031 or another re-enabling case runs.
      this.activity.videoPlayButton.setVisibility(View.INVISIBLE);
      this.activity.imageFrame.setEnabled(false);
      this.activity.videoFrame.setEnabled(false);
      this.activity.modeMain.disableKey(268435455L);
      this.activity.modeMain.cameraModel.uiState = 2055;
      this.activity.waitProgress.setVisibility(View.VISIBLE);
      this.activity.imageFrame.setImageDrawable(null);
      // An empty list goes straight to 20, which targets UI_BrowseLocalMultiMain and starts
      // working thread 6.
      if (this.activity.modeMain.cameraModel.browseData.fileList.size() == 0)
      {
        this.activity.modeMain.postEvent(20);
        break;
      }
      // isStopped is set by 1089 after a delete, so the index is checked against the shorter list.
      // For example, with 5 files and index 4, deleting the last file leaves a size of 4; index 4
      // then equals the size and becomes 3.
      if (this.activity.modeMain.isStopped)
      {
        // In recording mode, the search restarts from -1, and a result of -1 leaves for the multi
        // view through 20.
        if (this.activity.modeMain.isRecording)
        {
          this.activity.modeMain.cameraModel.browseData.browseIndex = this.activity.findNextImageIndex(-1, true);
          if (this.activity.modeMain.cameraModel.browseData.browseIndex == -1)
          {
            this.activity.modeMain.postEvent(20);
            break;
          }
        }
        else if (this.activity.modeMain.cameraModel.browseData.browseIndex == this.activity.modeMain.cameraModel.browseData.fileList.size())
        {
          this.activity.modeMain.cameraModel.browseData.browseIndex -= 1;
        }
      }
      String path = (String)this.activity.modeMain.cameraModel.browseData.fileList.get(this.activity.modeMain.cameraModel.browseData.browseIndex);
      // The extension is the text after the last dot, lowercased, so "DCIM/A.JPG" gives "jpg". For
      // a path without a dot, lastIndexOf returns -1, so the whole path, lowercased, is compared.
      String extension = path.substring(1 + path.lastIndexOf("."), path.length()).toLowerCase();
      // Only the exact extension "jpg" counts as a photo; a name ending in ".jpeg" is checked
      // against the video extensions instead.
      if (extension.equals("jpg"))
      {
        this.activity.showingPhoto = true;
        this.activity.imageFrame.setVisibility(View.VISIBLE);
        this.activity.videoFrame.setVisibility(View.INVISIBLE);
        this.activity.exifOrientation = this.activity.readExifOrientation(path);
        this.activity.modeMain.postEvent(1028);
        break;
      }
      // Any extension other than jpg, mov, avi or mp4 ends the case with keys and frames still
      // disabled and the progress view visible.
      if ((!extension.equals("mov")) && (!extension.equals("avi")) && (!extension.equals("mp4"))) {
        break;
      }
      this.activity.showingPhoto = false;
      this.activity.imageFrame.setVisibility(View.VISIBLE);
      this.activity.videoFrame.setVisibility(View.VISIBLE);
      this.activity.videoFrame.setVideoPath(path);
      // EXIF orientation 1 is the normal, unrotated orientation; readExifOrientation is used only
      // for photos.
      this.activity.exifOrientation = 1;
      this.activity.modeMain.postEvent(1028);
      break;
    }
    case 1028:
      // Sets bit 0x1 of processFlags with OR, keeping any bit already pending, and leaves the work
      // to whatever thread polls the flags; uiState becomes 2056.
      this.activity.modeMain.cameraModel.uiState = 2056;
      this.activity.modeMain.cameraModel.processFlags |= 1L;
      break;
    case 1029:
      // Finishes a load cycle: the item is drawn, the nav buttons are updated, the frames are
      // enabled and every key disabled by 1027 is enabled again.
      this.activity.showCurrentImage();
      // The play button shows only when showingPhoto is false, which is set for the video
      // extensions.
      if (this.activity.showingPhoto) {
        this.activity.videoPlayButton.setVisibility(View.INVISIBLE);
      } else {
        this.activity.videoPlayButton.setVisibility(View.VISIBLE);
      }
      this.activity.updateNavButtons();
      this.activity.imageFrame.setEnabled(true);
      this.activity.videoFrame.setEnabled(true);
      this.activity.modeMain.enableKey(268435455L);
      this.activity.modeMain.cameraModel.uiState = 0;
      break;
    case 1030:
      // Works like 1028, but sets bit 0x2 and uiState 2057.
      this.activity.modeMain.cameraModel.uiState = 2057;
      this.activity.modeMain.cameraModel.processFlags |= 2L;
      break;
    case 1031:
      // Video counterpart of 1029: prepares playback, shows the video frame and re-enables the
      // frames and keys.
      this.activity.prepareVideo();
      this.activity.videoFrame.setVisibility(View.VISIBLE);
      this.activity.imageFrame.setEnabled(true);
      this.activity.videoFrame.setEnabled(true);
      this.activity.modeMain.enableKey(268435455L);
      this.activity.modeMain.cameraModel.uiState = 0;
      break;
    case 1032:
      // needsRefresh blocks a second launch until 1033 clears it. If no app can handle the intent,
      // the toast is shown and 1028 is posted, but needsRefresh stays true, so later 1032 messages
      // do nothing until 1033 runs.
      if (!this.activity.needsRefresh)
      {
        this.activity.videoFrame.setVisibility(View.INVISIBLE);
        this.activity.needsRefresh = true;
        try
        {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setDataAndType(Uri.fromFile(new File((String)this.activity.modeMain.cameraModel.browseData.fileList.get(this.activity.modeMain.cameraModel.browseData.browseIndex))), "video/*");
          this.activity.startActivityForResult(intent, 4);
        }
        catch (ActivityNotFoundException e)
        {
          Toast.makeText(this.activity, "No app can play this movie", Toast.LENGTH_SHORT).show();
          this.activity.modeMain.postEvent(1028);
          e.printStackTrace();
        }
      }
      break;
    case 1033:
      // needsRefresh is cleared first, so a later 1032 can launch a player again; with no
      // modeMain, the app restarts at UI_WelcomeMain.
      this.activity.needsRefresh = false;
      if (this.activity.modeMain == null)
      {
        this.activity.pendingIntent = new Intent();
        this.activity.pendingIntent.setClass(this.activity, UI_WelcomeMain.class);
        this.activity.startActivity(this.activity.pendingIntent);
      }
      break;
    case 1034:
      DialogHelper.showMessage(this.activity, false, false, null, null);
      this.activity.modeMain.enableKey(268435455L);
      break;
    case 1035:
      // Relays to 1027, so callers can delay a reload with startDelayedAction(1035, 100).
      this.activity.modeMain.postEvent(1027);
      break;
    case 1088:
      // Restores the keys, the delete, share and thumbnail buttons and both arrows; 1088 is the
      // Cancel code given to the 1095 dialog.
      this.activity.modeMain.enableKey(268435455L);
      this.activity.deleteButton.setEnabled(true);
      this.activity.shareButton.setEnabled(true);
      this.activity.thumbnailButton.setEnabled(true);
      this.activity.initLeftButton();
      this.activity.initRightButton();
      break;
    case 1089:
      // isStopped makes the next 1027 re-check browseIndex against the shorter list before reading
      // from it.
      this.activity.deleteCurrentFile();
      this.activity.modeMain.isStopped = true;
      this.activity.modeMain.postEvent(1035);
      break;
    case 1090:
      // Shares only while fileReadable. Otherwise only the keys come back.
      if (this.activity.fileReadable)
      {
        Intent shareIntent = this.activity.createShareIntent((String)this.activity.modeMain.cameraModel.browseData.fileList.get(this.activity.modeMain.cameraModel.browseData.browseIndex));
        this.activity.startActivityForResult(shareIntent, 2);
        break;
      }
      this.activity.modeMain.enableKey(268435455L);
      break;
    case 1092:
      // Relays to 20, the switch to the multi view.
      this.activity.modeMain.postEvent(20);
      break;
    case 1093:
      // In recording mode, the previous index comes from findNextImageIndex(browseIndex, false)
      // and is stored in both scrollOffsetS and browseIndex. The second log line calls
      // findNextImageIndex again only to print the forward result.
      if (this.activity.modeMain.isRecording)
      {
        this.activity.scrollOffsetS = this.activity.findNextImageIndex(this.activity.modeMain.cameraModel.browseData.browseIndex, false);
        UI_ModeMain.log("UI_BrowseLocalSingleMain", "nBrowseIndex : " + this.activity.modeMain.cameraModel.browseData.browseIndex + " resultLeft " + this.activity.scrollOffsetS, 0);
        this.activity.modeMain.cameraModel.browseData.browseIndex = this.activity.scrollOffsetS;
        UI_ModeMain.log("UI_BrowseLocalSingleMain", "nBrowseIndex : " + this.activity.modeMain.cameraModel.browseData.browseIndex + " resultRight " + this.activity.findNextImageIndex(this.activity.modeMain.cameraModel.browseData.browseIndex, true), 0);
        this.activity.modeMain.postEvent(1027);
        break;
      }
      // Without recording, stepping back from index 1 lands on 0 and disables the left arrow. The
      // right arrow is always re-enabled, since an item now lies to the right. At index 0 only the
      // keys come back, after the click listener disabled them.
      if (this.activity.modeMain.cameraModel.browseData.browseIndex > 0)
      {
        this.activity.modeMain.cameraModel.browseData.browseIndex -= 1;
        this.activity.movingForward = false;
        this.activity.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
        this.activity.rightButton.setEnabled(true);
        if (this.activity.modeMain.cameraModel.browseData.browseIndex == 0)
        {
          this.activity.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_DISABLE));
          this.activity.leftButton.setEnabled(false);
        }
        this.activity.modeMain.postEvent(1027);
        this.activity.checkScaleLimits();
        break;
      }
      this.activity.modeMain.enableKey(268435455L);
      break;
    case 1094:
      // Mirror of 1093, using scrollOffsetT and findNextImageIndex(browseIndex, true).
      if (this.activity.modeMain.isRecording)
      {
        this.activity.scrollOffsetT = this.activity.findNextImageIndex(this.activity.modeMain.cameraModel.browseData.browseIndex, true);
        UI_ModeMain.log("UI_BrowseLocalSingleMain", "nBrowseIndex : " + this.activity.modeMain.cameraModel.browseData.browseIndex + " resultRight " + this.activity.scrollOffsetT, 0);
        this.activity.modeMain.cameraModel.browseData.browseIndex = this.activity.scrollOffsetT;
        UI_ModeMain.log("UI_BrowseLocalSingleMain", "nBrowseIndex : " + this.activity.modeMain.cameraModel.browseData.browseIndex + " resultLeft " + this.activity.findNextImageIndex(this.activity.modeMain.cameraModel.browseData.browseIndex, false), 0);
        this.activity.modeMain.postEvent(1027);
        break;
      }
      // The last index is imageCount - 1. With imageCount 5, index 3 moves to 4, which disables
      // the right arrow; at index 4, only the keys are re-enabled.
      if (this.activity.modeMain.cameraModel.browseData.browseIndex < -1 + this.activity.imageCount)
      {
        this.activity.modeMain.cameraModel.browseData.browseIndex += 1;
        this.activity.movingForward = true;
        this.activity.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
        this.activity.leftButton.setEnabled(true);
        if (this.activity.modeMain.cameraModel.browseData.browseIndex == -1 + this.activity.imageCount)
        {
          this.activity.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_DISABLE));
          this.activity.rightButton.setEnabled(false);
        }
        this.activity.modeMain.postEvent(1027);
        this.activity.checkScaleLimits();
        break;
      }
      this.activity.modeMain.enableKey(268435455L);
      break;
    case 1095:
      // The label and code arrays pair by position: Delete with 1089 and Cancel with 1088.
      DialogHelper.showTwoButtonMessage(this.activity, true, false, null, this.activity.getResources().getString(R.string.delete_this_file), new String[] { this.activity.getResources().getString(R.string.delete), this.activity.getResources().getString(R.string.cancel) }, new int[] { 1089, 1088 });
      break;
    case 1097:
      this.activity.modeMain.postEvent(1032);
      break;
    case 4353:
      // Acts only while wifi status is 4 and sets it to 0 first, so a repeated 4353 does nothing.
      // The session is stopped and closed only when the idle check is enabled. Then modeMain is
      // reset, wifi is disconnected, the idle check stops and the offline dialog is shown.
      if (this.activity.modeMain.cameraModel.wifi.status == 4)
      {
        this.activity.modeMain.cameraModel.wifi.status = 0;
        if (this.activity.modeMain.isIdleCheckEnabled)
        {
          this.activity.modeMain.controller.stopSession();
          this.activity.modeMain.controller.closeSession();
        }
        this.activity.modeMain.reset();
        this.activity.wifiManager.disconnect();
        this.activity.modeMain.stopIdleCheck();
        DialogHelper.showMessageWithButton(this.activity, true, false, null, this.activity.getResources().getString(R.string.connect_offline), this.activity.getResources().getString(R.string.ok), 0);
      }
      break;
    case 4357:
      // After the locked dialog is shown, every key bit in 0xFFFFFFF is disabled.
      DialogHelper.showMessageLocked(this.activity, true, false, null, this.activity.getResources().getString(R.string.massstorage_hint), this.activity.getResources().getString(R.string.ok), 1, true);
      this.activity.modeMain.disableKey(268435455L);
      break;
    default:
      break;
    }
  }
}
