/*
 * Touch handler that switches the zoom button between its SELECT and UNSELECT images. A press
 * shows SELECT and locks the other keys. Leaving the button, or a cancel, unlocks all keys and
 * shows UNSELECT, and lifting also shows UNSELECT. No event is posted here, and every path returns
 * false, so the click listener decides the action.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class ZoomTouchListener implements View.OnTouchListener
{
    ZoomTouchListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            if(!owner.modeMain.isKeyEnabled(0x04000000))
                return false;
            // 0x0BFFFFFF is 0x0FFFFFFF minus 0x04000000, so every key except bit 0x04000000 is
            // disabled, and that bit is the one the click listener then checks.
            owner.modeMain.disableKey(0x0BFFFFFF);
            owner.mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_SELECT));
        }
        if(event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            // A point outside 0..width or 0..height, such as x = -1, counts as leaving the button.
            if(event.getAction()==MotionEvent.ACTION_CANCEL || event.getX()<0 || event.getX()>owner.mControlZoomingButton.getWidth()||event.getY()<0 || event.getY()>owner.mControlZoomingButton.getHeight())
            {
                if(!owner.modeMain.isKeyEnabled(0x04000000))
                    return false;
                owner.modeMain.enableKey(0x0FFFFFFF);
                owner.mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT));
            }
        }
        if(event.getAction()==MotionEvent.ACTION_UP)
            owner.mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT));
        return false;
    }
}
