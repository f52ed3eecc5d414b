/*
 * On each tick while keyDisabled is set, adds one to waitStartTime and then posts event 538.
 */
package com.main.Ui;

import java.util.TimerTask;

class RemoteRecordTimerTask extends TimerTask {	

	final UI_RemoteCtrlMain owner;
	
	RemoteRecordTimerTask(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public void run() {
		if (owner.modeMain.keyDisabled) {
			owner.modeMain.waitStartTime += 1L;
			owner.modeMain.postEvent(538);
		}
	}
}
