/*
 * Gives the thumbnail button its pressed and released look and manages key bits during a touch. On
 * touch-down with the thumbnail bit enabled it disables every other key and shows the selected
 * bitmap. Leaving the button or a cancel re-enables all keys and restores the unselected bitmap.
 * Lifting the finger only restores the bitmap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class ThumbnailTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    ThumbnailTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!browseMain.modeMain.isKeyEnabled(0x02000000))
                return false;
            // 0x0DFFFFFF is 0x0FFFFFFF minus 0x02000000, so ThumbnailClickListener still finds its
            // bit enabled when the click arrives.
            browseMain.modeMain.disableKey(0x0DFFFFFF);
            browseMain.thumbnailButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_THUMBNAIL_SELECT));
        }
        // A cancel always qualifies, but a move counts only when the finger is outside the
        // button's 0..width by 0..height box.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f || event.getX() > (float) browseMain.thumbnailButton.getWidth() || event.getY() < 0.0f || event.getY() > (float) browseMain.thumbnailButton.getHeight())) {
            if (!browseMain.modeMain.isKeyEnabled(0x02000000))
                return false;
            browseMain.modeMain.enableKey(0x0FFFFFFF);
            browseMain.thumbnailButton
                    .setBackgroundDrawable(OsdBitmaps
                            .getBitmap2(BackgroundId.BROWSE_SINGLE_THUMBNAIL_UNSELECT));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            browseMain.thumbnailButton.setBackgroundDrawable(OsdBitmaps
                    .getBitmap2(BackgroundId.BROWSE_SINGLE_THUMBNAIL_UNSELECT));
        // Returning false keeps the view's own touch handling running, so the click listener can
        // still fire.
        return false;
    }
}
