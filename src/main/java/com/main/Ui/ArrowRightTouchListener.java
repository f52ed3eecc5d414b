/*
 * Gives the right-arrow button its pressed and released look and manages key bits during a touch.
 * On touch-down with the arrow bit enabled it disables every other key and shows the selected
 * bitmap. Leaving the button or a cancel re-enables all keys and restores the unselected bitmap.
 * Lifting the finger only restores the bitmap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class ArrowRightTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    ArrowRightTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!browseMain.modeMain.isKeyEnabled(0x08000000))
                return false;
            // The mask 0x07FFFFFF is 0x0FFFFFFF minus 0x08000000, so ArrowRightClickListener still
            // finds the arrow bit enabled when the click fires.
            browseMain.modeMain.disableKey(0x07FFFFFF);
            browseMain.rightButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_SELECT));
        }
        // A cancel always qualifies, but a move counts only once the finger is outside the
        // button's 0..width by 0..height box.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f || event.getX() > (float) browseMain.rightButton.getWidth() || event.getY() < 0.0f || event.getY() > (float) browseMain.rightButton.getHeight())) {
            if (!browseMain.modeMain.isKeyEnabled(0x08000000))
                return false;
            browseMain.modeMain.enableKey(0x0FFFFFFF);
            browseMain.rightButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            browseMain.rightButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWRIGHT_UNSELECT));
        // Returning false lets the view go on with its own touch handling, so a click can still
        // reach the click listener.
        return false;
    }
}
