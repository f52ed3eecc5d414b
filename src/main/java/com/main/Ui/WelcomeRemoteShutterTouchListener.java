/*
 * Shows the remote-shutter controlButton as pressed or normal and narrows the enabled keys for the
 * length of a press. Returning false keeps the click listener in the path of the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class WelcomeRemoteShutterTouchListener implements View.OnTouchListener{
    
    final UI_WelcomeMain welcomeMain;
    
    WelcomeRemoteShutterTouchListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!welcomeMain.modeMain.isKeyEnabled(2L)){
                return false;
            }
            // 0xffffffd is the full mask less bit 2, so the shutter's own key bit stays enabled
            // while the others are passed to disableKey.
            welcomeMain.modeMain.disableKey(0xffffffdL);
            welcomeMain.controlButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_REMOTESHUTTER_PRESS));
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // Leaving the view's bounds, or a cancel, re-enables all keys and puts back the normal
            // background. An x equal to the width or a y equal to the height still counts as
            // inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0||  event.getX()>welcomeMain.controlButton.getWidth()||
                event.getY()<0||  event.getY()>welcomeMain.controlButton.getHeight() ){
                if(!welcomeMain.modeMain.isKeyEnabled(2L)){
                    return false;
                }
                welcomeMain.modeMain.enableKey(0xfffffffL);
                welcomeMain.controlButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_REMOTESHUTTER_NORMAL));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            welcomeMain.controlButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_REMOTESHUTTER_NORMAL));
        }
        return false;
    }

}
