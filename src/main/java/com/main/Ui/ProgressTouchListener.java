/*
 * Shows the media controller on touch-down. When the video is not playing, it turns the horizontal
 * swipe distance into an image switch.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class ProgressTouchListener implements View.OnTouchListener {

    final UI_BrowseLocalSingleMain browseMain;

    ProgressTouchListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 单指点下
                browseMain.mediaController.show();
                browseMain.horizontalOffset = event.getX();
                break;
            case MotionEvent.ACTION_UP: // 单指离开
            case MotionEvent.ACTION_POINTER_UP: // 多指离开
                if (!browseMain.videoFrame.isPlaying()) {
                    // horizontalOffset ends as start x minus end x. For example, 400 − 150 = 250
                    // for a leftward swipe, which switchImageByOffset then reads.
                    browseMain.horizontalOffset -= event.getX();
                    browseMain.switchImageByOffset();
                }
                break;
        }
        return true; // indicate event was handled
    }
}
