package com.main.Ui;

import com.main.ptpip.CameraClient;

/**
 * Connects the camera over PTP/IP (modeMain.startCancelThread): hands the client the phone's Wi-Fi,
 * the network it is joined to and the camera's address from config.txt, opens the session and
 * waits for it. Connected sets the link status to 4 and posts 4354; a failure posts 4355.
 */
class ConnectWaiter implements Runnable {
	final UI_ModeMain modeMain;

	ConnectWaiter(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		CameraClient camera = modeMain.controller;
		camera.setWifiManager(modeMain.mWifiManager);
		UI_ModeMain.sLastMessage = camera.getSsid();
		camera.connect(UI_ModeMain.sLastMessage);
		camera.setIpAddress(modeMain.cameraHost);
		camera.setPortNumber(modeMain.cameraPort);
		camera.startPreview();
		if (modeMain.waitAction(UI_ModeMain.WAIT_RECORD_START, 30, 10000) == 0) {
			modeMain.cameraModel.wifi.status = 4;
			modeMain.cameraModel.wifi.mode = 0;
			CameraEventForwarder.register(modeMain);
			modeMain.postEvent(4354);
		} else {
			UI_ModeMain.log("ConnectWaiter", "connect failed: " + modeMain.cameraHost + ":" + modeMain.cameraPort, 1);
			modeMain.postEvent(4355);
		}
	}
}
