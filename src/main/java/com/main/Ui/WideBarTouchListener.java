/*
 * Touch handler for the wide bar. A press posts 521 and shows the bar image. Dragging off the bar,
 * or a cancel, posts 522, unlocks all keys and clears the image. Lifting only clears the image.
 * Every path returns false, so the click listener still runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class WideBarTouchListener implements View.OnTouchListener
{
	WideBarTouchListener (UI_RemoteCtrlMain r){owner = r;}
	final UI_RemoteCtrlMain owner;
	/**
	 * Set on each accepted press and cleared on the first leave, so 522 comes from the leave path
	 * at most once per press.
	 */
	private boolean pressActive;

	public boolean onTouch(View v, MotionEvent event)
	{
	    if(event.getAction()==MotionEvent.ACTION_DOWN)
	    {
        	if(!owner.modeMain.isKeyEnabled(0x01000000))
	        	return false;
	        // 0x0EFFFFFF is 0x0FFFFFFF minus 0x01000000, so every key but this bar's is locked.
	        owner.modeMain.disableKey(0x0EFFFFFF);
	        owner.modeMain.postEvent(521);
	        pressActive = true;
	        owner.mControlZoomingWideButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_WIDEBAR));
	    }
	    if(event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_CANCEL)
	    {
	        if(event.getAction()==MotionEvent.ACTION_CANCEL || event.getX()<0 || event.getX()>owner.mControlZoomingWideButton.getWidth()||event.getY()<0 || event.getY()>owner.mControlZoomingWideButton.getHeight())
	        {
	            if(!pressActive || !owner.modeMain.isKeyEnabled(0x01000000))
	                return false;
	            pressActive = false;
	            owner.modeMain.enableKey(0x0FFFFFFF);
	            owner.modeMain.postEvent(522);
	            owner.mControlZoomingWideButton.setBackgroundDrawable(null);
	        }
	    }
	    if(event.getAction()==MotionEvent.ACTION_UP)
	    	owner.mControlZoomingWideButton.setBackgroundDrawable(null);
	    return false;
	}
}
