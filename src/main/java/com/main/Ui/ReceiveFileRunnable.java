/*
 * Loops until modeMain.isWorking becomes true. It sleeps 20 ms while processFlags is zero and logs
 * the flags in hex otherwise.
 */
package com.main.Ui;

class ReceiveFileRunnable implements Runnable 
{
final UI_TestMain owner;
	
	ReceiveFileRunnable(UI_TestMain ui)
	{
		owner = ui;
	}

	@Override
	public void run() 
	{
    	while (true) 
    	{
    		if (owner.modeMain.isWorking) break;
    		if (owner.modeMain.cameraModel.processFlags == 0L) {
    			try {
    				Thread.sleep(20);
    			} catch (InterruptedException e) {
    				UI_ModeMain.log("UI_ReceiveFileMain", "ReceiveFileProcess sleep Exception", 0);
    				e.printStackTrace();
    			}
    		} else {
    			UI_ModeMain.log("UI_ReceiveFileMain", "ReceiveFileProcess Flag: 0x"+Long.toHexString(owner.modeMain.cameraModel.processFlags), 1);
    			// With flags 0x5 the log shows 0x5 and the XOR leaves 0x4. With only higher bits
    			// set, the loop repeats without sleeping.
    			if ((owner.modeMain.cameraModel.processFlags & 1L) > 0) 
    			{
    				// clear the lowest flag bit once it has been seen
    	    		owner.modeMain.cameraModel.processFlags ^= 1L;
    			}
    		}
    	}
	}
}
