/*
 * On click, acts only if key bit 16 is enabled. It stores 16 in deadline, disables all keys, and
 * posts 20, which WelcomeHandler turns into a switch to local browsing.
 */
package com.main.Ui;

import android.view.View;

class WelcomeBrowseClickListener implements View.OnClickListener {
    final UI_WelcomeMain main;

    WelcomeBrowseClickListener(UI_WelcomeMain paramWelcomeMain) {
        main = paramWelcomeMain;
    }

    public void onClick(View paramView) {
        if (this.main.modeMain.isKeyEnabled(16L)) {
            this.main.modeMain.deadline = 16L;
            this.main.modeMain.disableKey(0xFFFFFFF);
            this.main.modeMain.postEvent(20);
        }
    }
}
