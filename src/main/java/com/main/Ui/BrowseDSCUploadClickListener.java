/*
 * Turns a tap on the upload button into event 2054 when key bit 0x4000000 is enabled, after
 * passing all key bits in 0xfffffff to disableKey.
 */
package com.main.Ui;

import android.view.View;

class BrowseDSCUploadClickListener implements View.OnClickListener{

    final UI_BrowseDSCMultiMain browseDscMain;
    
    BrowseDSCUploadClickListener(UI_BrowseDSCMultiMain browseDscMain) {
        this.browseDscMain = browseDscMain;
    }
    
    @Override
    public void onClick(View v) {
        if(!browseDscMain.mode.isKeyEnabled(0x4000000L))
            return;
        
        browseDscMain.mode.disableKey(0xfffffffL);
        browseDscMain.mode.postEvent(2054);
    }

}
