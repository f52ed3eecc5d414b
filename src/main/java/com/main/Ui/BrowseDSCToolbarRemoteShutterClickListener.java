/*
 * Handles a tap on the browse screen's remote-shutter toolbar button by posting event 25 when key
 * bit 2 is enabled.
 */
package com.main.Ui;

import android.view.View;

class BrowseDSCToolbarRemoteShutterClickListener implements View.OnClickListener{
    
    final UI_BrowseDSCMultiMain browseDscMain;
    
    BrowseDSCToolbarRemoteShutterClickListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!browseDscMain.mode.isKeyEnabled(2L))
            return;
        
        // Posts 25 just as WelcomeRemoteShutterClickListener does, but leaves deadline unchanged.
        browseDscMain.mode.disableKey(0xfffffffL);
        browseDscMain.mode.postEvent(25);
    }
}
