/*
 * TimerTask tied to the remote-control screen whose run() does nothing on each tick.
 */
package com.main.Ui;

import java.util.TimerTask;

class RemotePollTimerTask extends TimerTask {

	final UI_RemoteCtrlMain owner;
	
	RemotePollTimerTask(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void run() 
	{
	}
}
