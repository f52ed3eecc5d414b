package com.main.Ui;

import android.net.wifi.WifiManager;

/**
 * The Wi-Fi watcher run as modeMain.wifiThread (the main menu starts it on 257 and again on 260).
 * It polls cameraModel.wifiFlags every 20 ms while it is the current wifiThread. Bit 1 waits for
 * the phone's Wi-Fi to settle: while it turns on 261 is posted, while it turns off 263. Once it is
 * on or off, the client gets the phone's Wi-Fi and 262 has 260 check it (the open-Wi-Fi dialog,
 * or the joined network taken as the camera's, which sets bit 4 for a new watcher). Bit 4 posts
 * 264 and connects the camera over PTP/IP (ConnectWaiter posts 4354 or 4355). Then the watcher
 * ends and clears wifiThread, so that 257 can start it again.
 */
class WifiDetectProcess implements Runnable {
	final UI_ModeMain modeMain;

	WifiDetectProcess(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		Thread self = Thread.currentThread();
		int posted = 0;
		while (modeMain.wifiThread == self) {
			if ((modeMain.cameraModel.wifiFlags & 1L) > 0) {
				int wifiState = modeMain.mWifiManager.getWifiState();
				int event = wifiState == WifiManager.WIFI_STATE_ENABLING ? 261
						: wifiState == WifiManager.WIFI_STATE_DISABLING ? 263 : 262;
				if (event == 262) {
					modeMain.cameraModel.wifiFlags ^= 1L;
					modeMain.controller.setWifiManager(modeMain.mWifiManager);
					modeMain.postEvent(262);
					break;
				}
				if (event != posted) modeMain.postEvent(event);
				posted = event;
			} else if ((modeMain.cameraModel.wifiFlags & 4L) > 0) {
				modeMain.cameraModel.wifiFlags ^= 4L;
				modeMain.postEvent(264);
				modeMain.startCancelThread();
				break;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				UI_ModeMain.log("WifiDetectProcess", "sleep interrupted", 0);
			}
		}
		if (modeMain.wifiThread == self) modeMain.wifiThread = null;
	}
}
