/*
 * Gives the delete button its pressed and released look and manages key bits during a touch. On
 * touch-down with the delete bit enabled it disables every other key and shows the selected
 * bitmap. Leaving the button or a cancel re-enables all keys and restores the unselected bitmap.
 * Lifting the finger only restores the bitmap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class DeleteTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    DeleteTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!browseMain.modeMain.isKeyEnabled(0x00800000))
                return false;
            // The mask 0x0F7FFFFF is 0x0FFFFFFF without 0x00800000, so DeleteClickListener still
            // sees the delete bit enabled on click.
            browseMain.modeMain.disableKey(0x0F7FFFFF);
            browseMain.deleteButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_DELETE_SELECT));
        }
        // A cancel always qualifies, but a move counts only when the finger leaves the button's
        // 0..width by 0..height box.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f || event.getX() > (float) browseMain.deleteButton.getWidth() || event.getY() < 0.0f || event.getY() > (float) browseMain.deleteButton.getHeight())) {
            if (!browseMain.modeMain.isKeyEnabled(0x00800000))
                return false;
            browseMain.modeMain.enableKey(0x0FFFFFFF);
            browseMain.deleteButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_DELETE_UNSELECT));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            browseMain.deleteButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_DELETE_UNSELECT));
        // Returning false keeps the view's own handling running so the click still reaches the
        // click listener.
        return false;
    }
}
