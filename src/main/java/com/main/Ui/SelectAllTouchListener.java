/*
 * Gives the select-all button its pressed look on touch-down. It gives the released look when a
 * drag leaves the button or the touch is cancelled. The SELECTALL or UNSELECTALL image is chosen
 * from allSelected. Returning false lets the click listener still handle the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class SelectAllTouchListener implements View.OnTouchListener{
    
    final UI_BrowseDSCMultiMain browseDscMain;
    
    SelectAllTouchListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!browseDscMain.mode.isKeyEnabled(0x8000000L)){
                return false;
            }

            // 0x7ffffff is 0xfffffff with bit 0x8000000 cleared, keeping this button's key bit out
            // of the disable mask.
            browseDscMain.mode.disableKey(0x7ffffffL);
            if(browseDscMain.allSelected){
                browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_SELECT));
            }else{
                browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UNSELECTALL_SELECT));
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0 ||  event.getX()>browseDscMain.uploadAllButton.getWidth() ||
                event.getY()<0 ||  event.getY()>browseDscMain.uploadAllButton.getHeight() ){
                // Skipped while bit 0x8000000 is off; otherwise all keys come back on.
                if(!browseDscMain.mode.isKeyEnabled(0x8000000L)){
                    return false;
                }
                browseDscMain.mode.enableKey(0xfffffffL);
                if(browseDscMain.allSelected){
                    browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_UNSELECT));
                }else{
                    browseDscMain.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UNSELECTALL_UNSELECT));
                }
            }
        }
        // Nothing is reset on release; on a completed tap, SelectAllClickListener sets the
        // released image instead.
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            
        }
        return false;
    }
    

}
