/*
 * Gives the browse screen's remote-shutter button its pressed and released look, changing both its
 * background and its text colour. It also narrows the enabled keys while a press is in progress.
 * It always returns false, so Android still delivers the tap to the button's click listener.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseDSCToolbarRemoteShutterTouchListener implements View.OnTouchListener{
    
    final UI_BrowseDSCMultiMain browseDscMain;
    
    BrowseDSCToolbarRemoteShutterTouchListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!browseDscMain.mode.isKeyEnabled(2L)){
                return false;
            }
            // 0xffffffd is the full 0xfffffff mask with bit 2 cleared, so every key bit except
            // this button's own is passed to disableKey.
            browseDscMain.mode.disableKey(0xffffffdL);
            browseDscMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_SELECT));
            browseDscMain.controlModeButton.setTextColor(browseDscMain.getResources().getColor(R.color.gray7));
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // Sliding outside the button's bounds, or a cancel, restores the keys and the released
            // look. A position equal to the width or height still counts as inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0 ||  event.getX()>browseDscMain.controlModeButton.getWidth() ||
                event.getY()<0 ||  event.getY()>browseDscMain.controlModeButton.getHeight() ){
                if(!browseDscMain.mode.isKeyEnabled(2L)){
                    return false;
                }
                browseDscMain.mode.enableKey(0xfffffffL);
                browseDscMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_UNSELECT));
                browseDscMain.controlModeButton.setTextColor(browseDscMain.getResources().getColor(R.color.gray6));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            browseDscMain.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_UNSELECT));
            browseDscMain.controlModeButton.setTextColor(browseDscMain.getResources().getColor(R.color.gray6));
        }
        return false;
    }
}
