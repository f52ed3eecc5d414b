/*
 * Handles a click on the right-arrow button: when key bit 0x08000000 is enabled, it disables the
 * whole 0x0FFFFFFF key mask and posts event 1094.
 */
package com.main.Ui;

import android.view.View;

class ArrowRightClickListener implements View.OnClickListener {

    final UI_BrowseLocalSingleMain browseMain;

    ArrowRightClickListener(UI_BrowseLocalSingleMain browseMain) {
        this.browseMain = browseMain;
    }

    @Override
    public void onClick(View v) {
        if (browseMain.modeMain.isKeyEnabled(0x08000000)) {
            browseMain.modeMain.disableKey(0x0FFFFFFF);
            browseMain.modeMain.postEvent(1094);
        }
    }
}
