/*
 * Handles a click on the share button: when key bit 0x01000000 is enabled, it disables the whole
 * 0x0FFFFFFF key mask and posts event 1090.
 */
package com.main.Ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final UI_BrowseLocalSingleMain browseMain;

    ShareClickListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public void onClick(View v) {
        if (browseMain.modeMain.isKeyEnabled(0x01000000)) {
            browseMain.modeMain.disableKey(0x0FFFFFFF);
            // 点击分享

            browseMain.modeMain.postEvent(1090);
        }
    }
}
