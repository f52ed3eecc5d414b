/*
 * Gives the remote camera button its pressed and normal backgrounds and holds off other keys
 * during a press. In every branch, keyDisabled picks the record drawables when set and the shutter
 * drawables when clear. Key bit 0x400000 gates both the press and the restore. Lifting only
 * redraws, and returning false lets the click listener handle the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class RemoteCameraButtonTouchListener implements View.OnTouchListener {	
	
	final UI_RemoteCtrlMain owner;
	
	RemoteCameraButtonTouchListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			if(owner.modeMain.isKeyEnabled(4194304L)==false) return false;
			// 264241151 is 0x0FBFFFFF, all low-28 bits but 0x400000, so that bit survives for the
			// restore check below.
			owner.modeMain.disableKey(264241151L);
			if(owner.modeMain.keyDisabled)
				owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_PRESS));
			else
				owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_PRESS));
		}
		if(e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_CANCEL){
			// Coordinates are relative to the button: with a width of 200, an x of 210 or -1
			// counts as leaving it.
			if(e.getAction() == MotionEvent.ACTION_CANCEL || e.getX()<0||e.getX()>owner.mCameraButton.getWidth()||e.getY()<0||e.getY()>owner.mCameraButton.getHeight()){
				if(owner.modeMain.isKeyEnabled(4194304L)==false) return false;
				owner.modeMain.enableKey(268435455L);
				if(owner.modeMain.keyDisabled)
					owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_NORMAL));
				else
					owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_NORMAL));
			}
		}
		if(e.getAction() == MotionEvent.ACTION_UP){
			if(owner.modeMain.keyDisabled)
				owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_NORMAL));
			else
				owner.mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_NORMAL));
		}			
		
		return false;
	}
}
