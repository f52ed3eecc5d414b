/*
 * Posts event 564 whenever a touch goes down, with no key-bit check. It leaves every touch
 * unconsumed for the view's other handlers.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class RemoteIdleTouchListener implements View.OnTouchListener {	

	final UI_RemoteCtrlMain owner;
	RemoteIdleTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) 
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			owner.modeMain.postEvent(564);
		}
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
		}
		
		return false;
	}
}
