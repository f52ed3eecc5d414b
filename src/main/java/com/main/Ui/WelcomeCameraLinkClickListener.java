/*
 * On a tap with key bit 4 enabled, stores 4 in deadline, passes the full 0xfffffff mask to
 * disableKey and posts event 18.
 */
package com.main.Ui;

import android.view.View;

class WelcomeCameraLinkClickListener implements View.OnClickListener{
    
    final UI_WelcomeMain welcomeMain;
    
    WelcomeCameraLinkClickListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!welcomeMain.modeMain.isKeyEnabled(4L)){
            return;
        }
        welcomeMain.modeMain.deadline = 4L;
        welcomeMain.modeMain.disableKey(0xfffffffL);
        welcomeMain.modeMain.postEvent(18);
    }
}
