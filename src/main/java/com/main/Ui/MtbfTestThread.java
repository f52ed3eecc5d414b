package com.main.Ui;

import android.os.SystemClock;

/**
 * The endurance monitor (modeThread, started once on 4354 when isAutoMode is set): checks the
 * connection every second, and on the first failure logs how long it held and posts 4353.
 */
class MtbfTestThread implements Runnable {
	final UI_ModeMain modeMain;

	MtbfTestThread(UI_ModeMain modeMain) {
		this.modeMain = modeMain;
	}

	@Override
	public void run() {
		long start = SystemClock.elapsedRealtime();
		while (modeMain.isAutoMode) {
			SystemClock.sleep(1000);
			if (!modeMain.controller.isSocketAlive()) {
				UI_ModeMain.log("MtbfTestThread", "connection held " + (SystemClock.elapsedRealtime() - start) + " ms", 1);
				modeMain.postEvent(4353);
				break;
			}
		}
	}
}
