/*
 * Reports that the player has finished preparing by posting event 1031.
 */
package com.main.Ui;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final UI_BrowseLocalSingleMain browseMain;

    VideoPreparedListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 视频播放开始
        browseMain.modeMain.postEvent(1031);
    }
}
