package com.main.Ui;

/**
 * Run by modeMain.startWorkingThread(mode) once isWorking is set: the screen's listener thread
 * ends on isWorking, so this waits for it, clears it and isWorking, then posts mode.
 */
class WorkingThreadWaiter implements Runnable {
	final UI_ModeMain modeMain;
	final int mode;

	WorkingThreadWaiter(UI_ModeMain modeMain, int mode) {
		this.modeMain = modeMain;
		this.mode = mode;
	}

	@Override
	public void run() {
		Thread listener = modeMain.listenerThread;
		if (listener != null) {
			try {
				listener.join();
			} catch (InterruptedException e) {
				UI_ModeMain.log("WorkingThreadWaiter", "join interrupted", 0);
			}
		}
		if (modeMain.listenerThread == listener) modeMain.listenerThread = null;
		modeMain.isWorking = false;
		modeMain.postEvent(mode);
	}
}
