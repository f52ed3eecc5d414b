/*
 * Runs the test screen's lifecycle on the handler thread, keyed by msg.what, which is logged in
 * hex first. Message 2 sets the screen up, 16 prepares a move to the welcome screen and 6 leaves
 * the screen. Codes 4001 to 4005 show info dialogs, 4353 tears down an active transfer, and other
 * codes are ignored.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.main.background.DialogHelper;

class TestMessageHandler extends Handler
{
	final UI_TestMain owner;
	
	TestMessageHandler(UI_TestMain ui)
	{
		owner = ui;
	}

	
	@Override
	public void handleMessage(Message msg)
	{	
		super.handleMessage(msg);
		UI_ModeMain.log("UI_ReceiveFileMain", "TestHandler MSG: 0x"+Integer.toHexString(msg.what), 1); 
		
		switch (msg.what)
		{
		case 2:
		    // Setup order matters: modeMain is assigned before any of its fields are touched. The
		    // wake lock taken here is the one case 6 releases.
		    PowerManager pm = (PowerManager)owner.getSystemService(Context.POWER_SERVICE);	    
		    owner.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Lexiconda");  
		    owner.wakeLock.acquire();
		    owner.wifiManager = (WifiManager)owner.getSystemService(Context.WIFI_SERVICE);
			owner.modeMain = (UI_ModeMain)owner.getApplication();
			owner.modeMain.cameraModel.exitTarget = 0;
		    owner.modeMain.setCallback(owner);
			// processFlags is zeroed before the listener thread starts, so that thread begins with
			// no flags pending.
			owner.modeMain.cameraModel.processFlags = 0L;
		    owner.modeMain.listenerThread = new Thread(owner.ticker);
		    owner.modeMain.listenerThread.start();
			owner.modeMain.controller.registerHandler(owner.handler, 4000, 4001, 4002, 0, 0, 0, 0, 0);
			owner.modeMain.enableKey(268435455L);
			owner.initButtons();
			owner.modeMain.startDelayedAction(6145, 300L);
			break;
            
		case 6 :
			owner.modeMain.setCallback(null);
			CameraEventForwarder.register(owner.modeMain);
		    owner.modeMain.cameraModel.exitTarget = 3;
		    // isFinishing makes the release, start and finish run once. nextIntent must already be
		    // set, as case 16 does.
		    if(!owner.modeMain.isFinishing){
				owner.modeMain.isFinishing = true;
			    owner.wakeLock.release();
			    owner.startActivity(owner.modeMain.cameraModel.nextIntent);
			    owner.finish();
			}else{
				// already finishing: retry later
				owner.sendDelayedMessage(6, 100L);
			}
			break;
		case 16 : 
			owner.modeMain.cameraModel.nextIntent = new Intent();
			owner.modeMain.cameraModel.nextIntent.setClass(owner, UI_WelcomeMain.class);	    
			owner.modeMain.startWorkingThread(6);
			break;
				
		case 4001 :
		    DialogHelper.showMessageWithButton(owner, true, false, null,
		    		"gps event", "OK", 0);
		    break;
		    
		case 4002 :
		    DialogHelper.showMessageWithButton(owner, true, false, null,
		    		"fileTransfer", "OK", 0);
		    break;
		case 4003 :
		    DialogHelper.showMessageWithButton(owner, true, false, null,
		    		"get choose:"+owner.state, "OK", 0);
		    break;
		    
		case 4004 :
		    DialogHelper.showMessageWithButton(owner, true, false, null,
		    		"action success:"+owner.active, "OK", 0);
		    break;
		    
		case 4005 :
		    DialogHelper.showMessageWithButton(owner, true, false, null,
		    		"result str:"+owner.label, "OK", 0);
		    break;

		case 4353 :
			// Only status 4 is handled. Resetting it to 0 first means a repeated 4353 neither
			// closes the link nor shows the dialog again.
			if (owner.modeMain.cameraModel.wifi.status == 4) {
				owner.modeMain.cameraModel.wifi.status = 0;
				owner.modeMain.controller.closeConnection();
				owner.wifiManager.disconnect();
			    DialogHelper.showMessageWithButton(owner, true, false, null,
			    		"Receiving has been interrupted.", "OK", 16);
			}
		    break;
		default:
			break;
		}
	}
}
