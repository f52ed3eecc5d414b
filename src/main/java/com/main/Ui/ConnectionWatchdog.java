package com.main.Ui;

import java.util.TimerTask;

/**
 * modeMain.startPolling's timer task: while the camera is connected (link status 4), a dead event
 * socket or a lost Wi-Fi posts 4353.
 */
class ConnectionWatchdog extends TimerTask {
	final UI_ModeMain modeMain;

	ConnectionWatchdog(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		if (modeMain.cameraModel.wifi.status == 4 && modeMain.controller != null) {
			if (!modeMain.controller.isSocketAlive() || !modeMain.controller.isWifiAlive()) {
				modeMain.postEvent(4353);
			}
		}
	}
}
