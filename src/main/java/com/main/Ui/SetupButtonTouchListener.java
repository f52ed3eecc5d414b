/*
 * Touch feedback and key gating for the setup button. A press counts only while key bit 0x200000
 * is enabled; it disables the other key bits and shows the selected image. A cancel or a move
 * outside the button, also gated by that bit, enables all keys and shows the unselected image, and
 * a release only restores that image. Returning false leaves each event unconsumed for the
 * button's own handling.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class SetupButtonTouchListener implements View.OnTouchListener {
    final UI_RemoteCtrlMain activity;

    SetupButtonTouchListener(UI_RemoteCtrlMain remote) {
        activity = remote;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!activity.modeMain.isKeyEnabled(0x200000L))
                return false;
            // 0xfdfffff is 0xfffffff without bit 0x200000, so the setup key stays enabled while
            // pressed and the later checks still pass.
            activity.modeMain.disableKey(0xfdfffffL);
            activity.mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_SELECT));
        }
        if ((motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_CANCEL) && (motionevent.getAction() == MotionEvent.ACTION_CANCEL || motionevent.getX() < 0.0F || motionevent.getX() > (float)activity.mControlSettingButton.getWidth() || motionevent.getY() < 0.0F || motionevent.getY() > (float)activity.mControlSettingButton.getHeight()))
        {
            if (!activity.modeMain.isKeyEnabled(0x200000L))
                return false;
            activity.modeMain.enableKey(0xfffffffL);
            activity.mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT));
        }
        if (motionevent.getAction() == MotionEvent.ACTION_UP)
            activity.mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT));
        return false;
    }
}
