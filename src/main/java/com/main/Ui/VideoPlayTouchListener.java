/*
 * Gives the video play button a pressed look and manages key bits during a touch. On touch-down
 * with bit 0x00020000 enabled it disables the other keys and shows the play icon bitmap. Leaving
 * the button or a cancel re-enables all keys and clears the background to the transparent color.
 * Lifting the finger only clears the background.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class VideoPlayTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    VideoPlayTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!browseMain.modeMain.isKeyEnabled(0x00020000))
                return false;
            // 0x0FFDFFFF is 0x0FFFFFFF without 0x00020000, so the play button's own bit stays
            // enabled while pressed.
            browseMain.modeMain.disableKey(0x0FFDFFFF);
            browseMain.videoPlayButton
                    .setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_VIDEO_PLAY_ICON));
        }
        // A cancel always qualifies, but a move counts only once the finger is outside the
        // button's 0..width by 0..height box.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f
                || event.getX() > (float) browseMain.videoPlayButton.getWidth()
                || event.getY() < 0.0f
                || event.getY() > (float) browseMain.videoPlayButton.getHeight())) {
            if (!browseMain.modeMain.isKeyEnabled(0x00020000))
                return false;
            browseMain.modeMain.enableKey(0x0FFFFFFF);
            browseMain.videoPlayButton
                    .setBackgroundColor(browseMain.getResources().getColor(R.color.transparent));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
            browseMain.videoPlayButton
                    .setBackgroundColor(browseMain.getResources().getColor(R.color.transparent));
        // Returning false lets the view continue its normal touch handling, including any click.
        return false;
    }
}
