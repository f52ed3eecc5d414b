/*
 * On a tap with key bit 8 enabled, records 8 in deadline, passes the full 0xfffffff mask to
 * disableKey and posts event 22.
 */
package com.main.Ui;

import android.view.View;

class GeotaggingClickListener implements View.OnClickListener{
    
    final UI_WelcomeMain welcomeMain;
    
    GeotaggingClickListener(UI_WelcomeMain welcomeMain) {
        this.welcomeMain = welcomeMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!welcomeMain.modeMain.isKeyEnabled(8L)){
            return;
        }
        welcomeMain.modeMain.deadline = 8L;
        welcomeMain.modeMain.disableKey(0xfffffffL);
        welcomeMain.modeMain.postEvent(22);
    }
}
