/*
 * When a touch goes down with key bit 0x20000 enabled, posts event 564. Other actions do nothing,
 * and the event is never consumed.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class RemoteCaptureTouchListener implements View.OnTouchListener {	
	final UI_RemoteCtrlMain owner;
	RemoteCaptureTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {		
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if(owner.modeMain.isKeyEnabled(131072L)==false) return false;								
			owner.modeMain.postEvent(564);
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
