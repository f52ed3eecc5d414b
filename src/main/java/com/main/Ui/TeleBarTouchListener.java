/*
 * Touch handler for the tele bar. A press posts 519 and shows the bar image. Leaving the bar, or a
 * cancel, posts 520, unlocks all keys and clears the image. Lifting only clears the image. Every
 * path returns false, so the click listener still runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class TeleBarTouchListener implements View.OnTouchListener
{
    TeleBarTouchListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;
    /**
     * Set on each accepted press and cleared on the first leave, so the leave path posts 520 at
     * most once per press.
     */
    private boolean pressActive;

    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	
            if(!owner.modeMain.isKeyEnabled(0x00800000))
                return false;
            // 0x0F7FFFFF is 0x0FFFFFFF minus 0x00800000, so only this bar's key stays enabled for
            // its own later checks.
            owner.modeMain.disableKey(0x0F7FFFFF);
            owner.modeMain.postEvent(519);
            pressActive = true;
            owner.mControlZoomingTeleButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TELEBAR));
        }
        if(event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            if(event.getAction()==MotionEvent.ACTION_CANCEL || event.getX()<0 || event.getX()>owner.mControlZoomingTeleButton.getWidth()||event.getY()<0 || event.getY()>owner.mControlZoomingTeleButton.getHeight())
            {
                if(!pressActive || !owner.modeMain.isKeyEnabled(0x00800000))
                    return false;
                pressActive = false;
                owner.modeMain.enableKey(0x0FFFFFFF);
                owner.modeMain.postEvent(520);
                owner.mControlZoomingTeleButton.setBackgroundDrawable(null);
            }
        }
        if(event.getAction()==MotionEvent.ACTION_UP)
            owner.mControlZoomingTeleButton.setBackgroundDrawable(null);
        return false;
    }
}
