/*
 * On click, always posts event 24, which WelcomeHandler answers by switching to the test screen.
 * No key bit is checked first.
 */
package com.main.Ui;

import android.view.View;

class WelcomeTestClickListener implements View.OnClickListener {
    final UI_WelcomeMain main;

    WelcomeTestClickListener(UI_WelcomeMain paramWelcomeMain)
    {
        this.main = paramWelcomeMain;
    }

    public void onClick(View paramView)
    {
        this.main.modeMain.postEvent(24);
    }
}
