/*
 * Background thread that wakes every 500 ms and measures the time since the last resetIdleTimer
 * call. Callers reset the timer on activity, setIdleLimit changes the threshold while the loop
 * runs, and stopChecking ends the loop after its current pass.
 */
package com.main.background;

import com.main.Ui.UI_ModeMain;

/**
 * Polls every 500 ms. Once the app has been idle longer than idleLimit while the link status is
 * 4, it posts command 35 to the top screen.
 */
public class IdleChecker extends Thread {
	private final static String TAG="CheckIdle";
	private long lastActivityTime, idleLimit;
	private volatile boolean stopRequested;
	private UI_ModeMain mainUi;
	
	public IdleChecker(long timeInMilliSeconds, UI_ModeMain main)
	{
		idleLimit=timeInMilliSeconds;
		stopRequested=false;
		mainUi=main;
	}
	
	public void sendCommand(int command)
	{
		if(mainUi.cameraModel.leftWidget!=null) mainUi.cameraModel.leftWidget.sendDelayedMessage(command,0);
	}
	
	public void run() {
		long idleTime;
		resetIdleTimer();
		while(true) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) { UI_ModeMain.log(TAG, "CheckIdle thread interrupted!", 1); }
			idleTime=System.currentTimeMillis()-lastActivityTime;
			
			if(idleTime>idleLimit)
			{
				UI_ModeMain.log(TAG, "Application is idle for "+idleTime+" ms", 1);
				if(mainUi.cameraModel.wifi.status==4)
				{
					// Restarting the timer spaces commands a full idleLimit apart, at most one per
					// 60000 ms with a 60000 ms limit; while status isn't 4 the timer stays and the
					// idle log repeats on each pass.
					lastActivityTime=System.currentTimeMillis();
					sendCommand(35);
				}
			}
			// Checked after the idle test, so one last pass still runs; resumeChecking has effect
			// only if it clears the flag before this test, since a finished Thread cannot be
			// restarted.
			if(stopRequested) break;
		}
		UI_ModeMain.log(TAG, "Finishing CheckIdle thread", 1);
	}
	
	public synchronized void resetIdleTimer() {
		lastActivityTime=System.currentTimeMillis();
	}
	
	public synchronized void interruptSleep() {
		interrupt();
	}
	
	public synchronized void stopChecking()
	{
		UI_ModeMain.log(TAG, "stop CheckIdle thread", 1);
		stopRequested=true;
	}
	
	public synchronized void resumeChecking()
	{
		stopRequested=false;
	}
	
	public synchronized void setIdleLimit(long l)
	{
		idleLimit=l;
	}
}
