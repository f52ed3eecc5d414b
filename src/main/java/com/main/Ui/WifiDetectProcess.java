package com.main.Ui;

/**
 * The Wi-Fi watcher run as modeMain.wifiThread (the main menu starts it on 257 and again on 260).
 * It polls cameraModel.wifiFlags every 20 ms while it is the current wifiThread. Bit 1 asks about
 * the phone's Wi-Fi: off posts 263, on but joined to no network posts 261, joined posts 262 (260
 * then takes that network as the camera's and sets bit 4 for a new watcher). Bit 4 posts 264 and
 * connects the camera over PTP/IP (ConnectWaiter posts 4354 or 4355). One bit is handled, then the
 * watcher ends and clears wifiThread, so that 257 can start it again.
 */
class WifiDetectProcess implements Runnable {
	final UI_ModeMain modeMain;

	WifiDetectProcess(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		Thread self = Thread.currentThread();
		while (modeMain.wifiThread == self) {
			if ((modeMain.cameraModel.wifiFlags & 1L) > 0) {
				modeMain.cameraModel.wifiFlags ^= 1L;
				if (modeMain.mWifiManager == null || !modeMain.mWifiManager.isWifiEnabled()) {
					modeMain.postEvent(263);
				} else {
					modeMain.controller.setWifiManager(modeMain.mWifiManager);
					modeMain.postEvent(modeMain.controller.getSsid() == null ? 261 : 262);
				}
				break;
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
