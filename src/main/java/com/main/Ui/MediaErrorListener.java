/*
 * Reports a playback error by posting event 1032 and returns true, so the player treats the error
 * as handled.
 */
package com.main.Ui;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {

    final UI_BrowseLocalSingleMain browseMain;

    MediaErrorListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 播放出错
        browseMain.modeMain.postEvent(1032);
        return true;
    }
}
