/*
 * On a tap with key bit 2 enabled, records 2 in deadline, passes the full 0xfffffff mask to
 * disableKey and posts event 25.
 */
package com.main.Ui;

import android.view.View;

class WelcomeRemoteShutterClickListener implements View.OnClickListener{
    
    final UI_WelcomeMain welcomeMain;
    
    WelcomeRemoteShutterClickListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!welcomeMain.modeMain.isKeyEnabled(2L)){
            return;
        }
        welcomeMain.modeMain.deadline = 2L;
        welcomeMain.modeMain.disableKey(0xfffffffL);
        welcomeMain.modeMain.postEvent(25);
    }
}
