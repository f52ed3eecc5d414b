package com.main.Ui;

/**
 * modeMain.startDelayedAction(n, time): sleeps time ms on its own thread, then posts n to the top
 * screen.
 */
class DelayedTask implements Runnable {
	final UI_ModeMain modeMain;
	final int event;
	final long delay;

	DelayedTask(UI_ModeMain modeMain, int event, long delay) {
		this.modeMain = modeMain;
		this.event = event;
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			UI_ModeMain.log("DelayedTask", "sleep interrupted", 0);
		}
		modeMain.postEvent(event);
	}
}
