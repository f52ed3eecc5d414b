/*
 * Shows the pressed and released states of the upload button and narrows the enabled keys during a
 * press. The background variant depends on checkedCount. A count of zero shows the disabled
 * background in every phase of the touch. The handler returns false, so the button's click
 * listener still receives the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseDSCUploadTouchListener implements View.OnTouchListener{

    final UI_BrowseDSCMultiMain browseDscMain;
    
    BrowseDSCUploadTouchListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ( event.getAction() == MotionEvent.ACTION_DOWN){
            if(!browseDscMain.mode.isKeyEnabled(0x4000000L)){
                return false;
            }

            // 0xbffffff is 0xfffffff with bit 0x4000000 cleared, which leaves only this button's
            // own key bit out of the disable mask.
            browseDscMain.mode.disableKey(0xbffffffL);
            if(browseDscMain.checkedCount == 0){
                browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_DISABLE));
            }
            else{
                // The number of decimal digits in checkedCount picks the variant: 7 gives _1; 42
                // gives _2, since 42/10 is 4 and 42/100 is 0; 999 gives _3; 1000 to 9999 give _4;
                // and 10000 or more fall to _0.
                if(browseDscMain.checkedCount/10 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_SELECT_1));
                }else if(browseDscMain.checkedCount/100 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_SELECT_2));
                }else if(browseDscMain.checkedCount/1000 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_SELECT_3));
                }else if(browseDscMain.checkedCount/10000 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_SELECT_4));
                }else{
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_SELECT_0));
                }
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL ){
            // Leaving the bounds, or a cancel, undoes the press: all keys are re-enabled and the
            // released variant for the same digit count is shown. Coordinates equal to the width
            // or height still count as inside.
            if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getX()<0 ||  event.getX()>browseDscMain.uploadButton.getWidth() ||
                event.getY()<0 ||  event.getY()>browseDscMain.uploadButton.getHeight() ){
                // Skipped while bit 0x4000000 is off, for example when the press began with the
                // key disabled and the down branch returned early.
                if(!browseDscMain.mode.isKeyEnabled(0x4000000L)){
                    return false;
                }
                browseDscMain.mode.enableKey(0xfffffffL);
                if(browseDscMain.checkedCount == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_DISABLE));
                }
                else{
                    if(browseDscMain.checkedCount/10 == 0){
                        browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1));
                    }else if(browseDscMain.checkedCount/100 == 0){
                        browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_2));
                    }else if(browseDscMain.checkedCount/1000 == 0){
                        browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_3));
                    }else if(browseDscMain.checkedCount/10000 == 0){
                        browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_4));
                    }else{
                        browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_0));
                    }
                }
            }
        }
        if ( event.getAction() == MotionEvent.ACTION_UP ){
            // On release the same digit-count selection runs, but the keys are left alone; a
            // completed tap goes on to BrowseDSCUploadClickListener, which disables them all.
            if(browseDscMain.checkedCount == 0){
                browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_DISABLE));
            }
            else{
                if(browseDscMain.checkedCount/10 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1));
                }else if(browseDscMain.checkedCount/100 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_2));
                }else if(browseDscMain.checkedCount/1000 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_3));
                }else if(browseDscMain.checkedCount/10000 == 0){
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_4));
                }else{
                    browseDscMain.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_0));
                }
            }
        }
        return false;
    }

}
