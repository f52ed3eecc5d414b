package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the preview toggle photo and video layout; events are never consumed.
 */
class RemoteCtrlPreviewTouchListener implements View.OnTouchListener {
    final UI_RemoteCtrlMain activity;

    RemoteCtrlPreviewTouchListener(UI_RemoteCtrlMain remote) {
        activity = remote;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // A press in the middle area of the view switches between photo and video layout
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && motionevent.getX() > (float)(activity.mVideoSwitchLayout.getWidth() / 4) && motionevent.getX() < (float)((activity.mVideoSwitchLayout.getWidth() * 3) / 4) && motionevent.getY() > (float)(activity.mVideoSwitchLayout.getHeight() / 3) && motionevent.getY() < (float)((activity.mVideoSwitchLayout.getHeight() * 2) / 3))
        {
            // Bounds use mVideoSwitchLayout size with integer division: 400×300 gives x 100–300 and
            // y 100–200, exclusive. Key bit 0x8000000 is required, and all keys are disabled
            // before 532 is posted.
            if (!activity.modeMain.isKeyEnabled(0x8000000L))
                return false;
            activity.modeMain.disableKey(0xfffffffL);
            activity.modeMain.postEvent(532);
            return false;
        }
        if ((motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_CANCEL) && (motionevent.getAction() == MotionEvent.ACTION_CANCEL || motionevent.getX() < 0.0F || motionevent.getX() > (float)activity.mVideoSwitchLayout.getWidth() || motionevent.getY() < 0.0F || motionevent.getY() > (float)activity.mVideoSwitchLayout.getHeight()))
        {
        }
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
        {
        }
        return false;
    }
}
