/*
 * When a touch goes down with key bit 0x10000 enabled, posts event 566. Other actions do nothing,
 * and the event is left unconsumed.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class RemoteZoomTouchListener implements View.OnTouchListener {	

	final UI_RemoteCtrlMain owner;
	
	RemoteZoomTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
	        if (owner.modeMain.isKeyEnabled(65536L) == false) return false;
			owner.modeMain.postEvent(566);
		}
		if(e.getAction() == MotionEvent.ACTION_MOVE)
		{	
		}
		if(e.getAction() == MotionEvent.ACTION_UP)
		{	
		}			
		return false;
	}
}
