/*
 * Gates presses on the mode-switch button through modeMain's key mask. A press passes only while
 * key 67108864 is enabled, and other keys are disabled during it. All keys come back when the
 * finger leaves the button or the gesture is cancelled.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener
{
	final UI_GeoTaggingMain mainActivity;
	
	ButtonTouchListener(UI_GeoTaggingMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{   
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(!mainActivity.modeMain.isKeyEnabled(67108864L))
            {
            	return false;
            }
			// 201326591 is 0x0fffffff minus 67108864, so the key just tested is left out of the
			// disable call.
			mainActivity.modeMain.disableKey(201326591L);
		}
		
		if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // finger moved off the button
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getX() > mainActivity.mSwitchModeButton.getWidth() ||
                event.getY() < 0 || event.getY() > mainActivity.mSwitchModeButton.getHeight()) 
            {
            	if(!mainActivity.modeMain.isKeyEnabled(67108864L))
                {
                	return false;
                }
            	mainActivity.modeMain.enableKey(0x0fffffff);
            }
        }
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
	} 
}
