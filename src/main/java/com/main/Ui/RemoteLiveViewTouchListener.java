/*
 * A touch going down on the live view posts event 568 only when key bit 0x4000000 is enabled.
 * Moves and lifts do nothing, and the event is not consumed.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class RemoteLiveViewTouchListener implements View.OnTouchListener {	
	final UI_RemoteCtrlMain owner;
	RemoteLiveViewTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {		
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if(owner.modeMain.isKeyEnabled(67108864L)==false) return false;								
			if(e.getAction() == MotionEvent.ACTION_DOWN){
				owner.modeMain.postEvent(568);
			}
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
