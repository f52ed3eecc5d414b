/*
 * Gives the share button its pressed and released look and manages key bits during a touch. On
 * touch-down with the share bit enabled it disables the other keys and shows the selected bitmap.
 * Leaving the button or a cancel re-enables all keys and restores the unselected bitmap. Lifting
 * the finger only restores the bitmap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class ShareTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    ShareTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!browseMain.modeMain.isKeyEnabled(0x01000000))
                return false;
            // 0x0EFFFFFF is 0x0FFFFFFF without 0x01000000, which leaves the share bit enabled for
            // ShareClickListener.
            browseMain.modeMain.disableKey(0x0EFFFFFF);
            browseMain.shareButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_SHARE_SELECT));
        }
        // A cancel always qualifies, but a move counts only when the finger leaves the button's
        // 0..width by 0..height box.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f || event.getX() > (float) browseMain.shareButton.getWidth() || event.getY() < 0.0f || event.getY() > (float) browseMain.shareButton.getHeight())) {
            if (!browseMain.modeMain.isKeyEnabled(0x01000000))
                return false;
            browseMain.modeMain.enableKey(0x0FFFFFFF);
            browseMain.shareButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_SHARE_UNSELECT));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            browseMain.shareButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_SHARE_UNSELECT));
        // Returning false lets the view continue its own handling so the click is delivered.
        return false;
    }
}
