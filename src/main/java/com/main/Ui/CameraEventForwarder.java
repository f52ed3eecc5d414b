package com.main.Ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the camera's events while no screen has set its own handler on the client (ConnectWaiter
 * sets this one once connected, and the remote and test screens set it again when they are left)
 * and posts each to the screen on top: the camera's request for the time (0x4009, the test
 * screen's "gps event") as 32, the clock-sync prompt, and its request to send pictures (0xC001,
 * the test screen's "fileTransfer") as 34, the receive prompt.
 */
class CameraEventForwarder extends Handler
{
	final UI_ModeMain modeMain;

	CameraEventForwarder(UI_ModeMain modeMain)
	{
		super(Looper.getMainLooper());
		this.modeMain = modeMain;
	}

	/** Sets a forwarder on the client in place of whatever handler a screen set there. */
	static void register(UI_ModeMain modeMain)
	{
		modeMain.controller.registerHandler(new CameraEventForwarder(modeMain), -1, 32, 34, -1, -1, -1, -1, -1);
	}

	@Override
	public void handleMessage(Message msg)
	{
		// the camera's link mode: a GPS request leads to the geotagging upload (1), a send request to receiving (2)
		modeMain.cameraModel.wifi.mode = msg.what == 32 ? 1 : 2;
		modeMain.postEvent(msg.what);
	}
}
