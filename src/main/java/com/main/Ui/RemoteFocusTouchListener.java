/*
 * Tracks a press on the focus control. Going down with key bit 0x40000 enabled disables every
 * other key. A cancel, or a drag outside mThumbButton, re-enables all 28 bits.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class RemoteFocusTouchListener implements View.OnTouchListener {	

	final UI_RemoteCtrlMain owner;
	
	RemoteFocusTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.modeMain.isKeyEnabled(262144L) == false) return false;
            // 268173311 is 0x0FFBFFFF, all low-28 bits but 0x40000, the bit
            // RemoteFocusClickListener checks on the click.
            owner.modeMain.disableKey(268173311L);
		}
		if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_CANCEL){
			if(e.getAction() == MotionEvent.ACTION_CANCEL || e.getX()<0||e.getX()>owner.mThumbButton.getWidth()||e.getY()<0||e.getY()>owner.mThumbButton.getHeight()){
	            if (owner.modeMain.isKeyEnabled(262144L) == false) return false;
	            owner.modeMain.enableKey(268435455L);
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
		}
		return false;
	}
}
