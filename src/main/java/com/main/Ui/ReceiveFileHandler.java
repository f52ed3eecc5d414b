package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.main.background.DialogHelper;

/**
 * Runs the receive screen's events by message code. Case 2 assigns modeMain, so it must run before
 * any other case.
 */
class ReceiveFileHandler extends Handler
{
	final UI_ReceiveFileMain main;

	ReceiveFileHandler(UI_ReceiveFileMain main)
	{
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		UI_ModeMain.log("UI_ReceiveFileMain", "ReceiveFileHandler MSG: 0x" + Integer.toHexString(msg.what), 1);
		switch (msg.what)
		{
		// The wake lock is held until case 6. Receiving starts 300 ms later through 6145.
		case 2:
			PowerManager pm = (PowerManager) main.getSystemService(Context.POWER_SERVICE);
			main.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");
			main.wakeLock.acquire();
			main.wifiManager = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
			main.modeMain = (UI_ModeMain) main.getApplication();
			main.modeMain.setCallback(main);
			main.modeMain.cameraModel.processFlags = 0L;
			main.modeMain.listenerThread = new Thread(main.updateTask);
			main.modeMain.listenerThread.start();
			main.modeMain.enableKey(268435455L);
			main.initUi();
			main.modeMain.startDelayedAction(6145, 300L);
			break;
		case 6:
			main.cancelButton.setEnabled(false);
			main.modeMain.setCallback(null);
			if (!main.modeMain.isFinishing)
			{
				main.modeMain.isFinishing = true;
				main.wakeLock.release();
				main.startActivity(main.modeMain.cameraModel.nextIntent);
				main.finish();
			}
			else
			{
				main.sendDelayedMessage(6, 100L);
			}
			break;
		case 16:
			main.modeMain.cameraModel.nextIntent = new Intent();
			main.modeMain.cameraModel.nextIntent.setClass(main, UI_WelcomeMain.class);
			main.modeMain.startWorkingThread(6);
			break;
		// bit 1: take each picture the camera pushes
		case 6145:
			main.modeMain.cameraModel.processFlags |= 1L;
			break;
		// one more picture stored
		case 6146:
			main.countText.setText(String.valueOf(main.progress));
			break;
		// Cancel: the current download stops and the worker leaves through bit 2.
		case 6147:
			main.isDone = true;
			main.modeMain.controller.clearItems();
			main.modeMain.cameraModel.processFlags |= 2L;
			break;
		// the thumbnail of the picture being received is in temp/thumb.jpg
		case 6148:
			main.loadThumbnail(Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/com.example.cameraapp/" + "temp/" + "thumb.jpg");
			main.thumbnailView.setImageBitmap(main.thumbnail);
			break;
		// Status is reset to 0 first, so a repeated 4353 does nothing. OK posts 16.
		case 4353:
			if (main.modeMain.cameraModel.wifi.status == 4)
			{
				main.modeMain.cameraModel.wifi.status = 0;
				main.wifiManager.disconnect();
				DialogHelper.showMessageWithButton(main, true, false, null,
						"Receiving has been interrupted.", "OK", 16);
			}
			break;
		default:
			break;
		}
	}
}
