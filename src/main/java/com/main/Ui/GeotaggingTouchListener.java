/*
 * Swaps the geotagging button between its pressed and normal backgrounds and narrows the enabled
 * keys while a press lasts. Returning false lets the click listener still see the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class GeotaggingTouchListener implements View.OnTouchListener{
    
    final UI_WelcomeMain welcomeMain;
    
    GeotaggingTouchListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!welcomeMain.modeMain.isKeyEnabled(8L)){
                return false;
            }
            // 0xffffff7 is 0xfffffff with bit 8 cleared, so this button's own key bit stays out of
            // the disable mask.
            welcomeMain.modeMain.disableKey(0xffffff7L);
            welcomeMain.geotaggingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_GEOTAGGING_PRESS));
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // Dragging outside the view, or a cancel, re-enables all keys and restores the normal
            // background. Positions equal to the width or height count as inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0||  event.getX()>welcomeMain.geotaggingButton.getWidth() ||
                event.getY()<0||  event.getY()>welcomeMain.geotaggingButton.getHeight() ){
                if(!welcomeMain.modeMain.isKeyEnabled(8L)){
                    return false;
                }
                welcomeMain.modeMain.enableKey(0xfffffffL);
                welcomeMain.geotaggingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_GEOTAGGING_NORMAL));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            welcomeMain.geotaggingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.MAIN_SCREEN_GEOTAGGING_NORMAL));
        }
        return false;
    }

}
