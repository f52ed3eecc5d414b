/*
 * Drives the pressed and normal camera-link backgrounds on browseButton and narrows the enabled
 * keys during a press. It never consumes the event, so the click listener still fires on a tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class WelcomeCameraLinkTouchListener implements View.OnTouchListener{
    
    final UI_WelcomeMain welcomeMain;
    
    WelcomeCameraLinkTouchListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!welcomeMain.modeMain.isKeyEnabled(4L)){
                return false;
            }
            // 0xffffffb equals 0xfffffff with bit 4 cleared, so only this button's key bit is left
            // out of the disable mask.
            welcomeMain.modeMain.disableKey(0xffffffbL);
            welcomeMain.browseButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_CAMERALINK_PRESS));
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // A cancel, or a drag past the view's edges, re-enables every key and shows the normal
            // background. A coordinate equal to the width or height is still inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0||  event.getX()>welcomeMain.browseButton.getWidth() ||
                event.getY()<0||  event.getY()>welcomeMain.browseButton.getHeight() ){
                if(!welcomeMain.modeMain.isKeyEnabled(4L)){
                    return false;
                }
                welcomeMain.modeMain.enableKey(0xfffffffL);
                welcomeMain.browseButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_CAMERALINK_NORMAL));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            welcomeMain.browseButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_CAMERALINK_NORMAL));
        }
        return false;
    }

}
