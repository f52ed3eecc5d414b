/*
 * Guards the sync button's keys during a touch. On press it disables every key bit except
 * 0x8000000 (0xFFFFFFF minus 0x8000000 is 0x7FFFFFF). When the finger leaves the button or the
 * gesture is cancelled, it enables all keys again. Both steps act only while bit 0x8000000 is
 * enabled. Every path returns false, so the event is not consumed and the click listener still
 * runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class TimeSyncStartTouchListener
implements View.OnTouchListener
{
    final UI_TimeSyncMain main;

    TimeSyncStartTouchListener(UI_TimeSyncMain paramTimeSyncMain)
    {
        this.main = paramTimeSyncMain;
    }

    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (!this.main.modeMain.isKeyEnabled(0x8000000))
            {
                return false;
            }
            this.main.modeMain.disableKey(0x7FFFFFF);
        }
        else
            if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || (motionEvent.getX() < 0.0F) || (motionEvent.getX() > this.main.syncButton.getWidth()) || (motionEvent.getY() < 0.0F) || (motionEvent.getY() > this.main.syncButton.getHeight())))
            {

                // Leaving the button means x or y is below 0 or past the button's width or height;
                // for example, a move to x = -5 re-enables keys.
                if (!this.main.modeMain.isKeyEnabled(0x8000000))
                {
                    return false;
                }
                this.main.modeMain.enableKey(0xFFFFFFF);
            }

        motionEvent.getAction();
        return false;
    }
}
