/*
 * Switches the my-album button, browsePictureButton, between its pressed and normal backgrounds
 * and limits the enabled keys while it is held. It returns false so the tap is not swallowed.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class WelcomeMyAlbumTouchListener implements View.OnTouchListener{
    final UI_WelcomeMain welcomeMain;
    
    WelcomeMyAlbumTouchListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!welcomeMain.modeMain.isKeyEnabled(16L)){
                return false;
            }
            // 0xfffffef is 0xfffffff minus bit 16, so every key bit but this button's own goes to
            // disableKey.
            welcomeMain.modeMain.disableKey(0xfffffefL);
            welcomeMain.browsePictureButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_MYALBUM_PRESS));
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // A cancel, or moving beyond the view's bounds, turns all keys back on and restores
            // the normal image. A coordinate equal to the width or height still counts as inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0||  event.getX()>welcomeMain.browsePictureButton.getWidth() ||
                event.getY()<0||  event.getY()>welcomeMain.browsePictureButton.getHeight() ){
                if(!welcomeMain.modeMain.isKeyEnabled(16L)){
                    return false;
                }
                welcomeMain.modeMain.enableKey(0xfffffffL);
                welcomeMain.browsePictureButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_MYALBUM_NORMAL));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            welcomeMain.browsePictureButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_MYALBUM_NORMAL));
        }
        return false;
    }
}
