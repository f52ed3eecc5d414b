/*
 * On click, acts only if key bit 16 is enabled on the browse screen's mode object, then disables
 * all key bits in 0xFFFFFFF and posts event 20.
 */
package com.main.Ui;

import android.view.View;

class DscMultiClickListener
implements View.OnClickListener
{
    final UI_BrowseDSCMultiMain main;

    DscMultiClickListener(UI_BrowseDSCMultiMain paramBrowseDSCMultiMain)
    {
        this.main = paramBrowseDSCMultiMain;
    }

    public void onClick(View paramView)
    {
        if (this.main.mode.isKeyEnabled(16L))
        {
            this.main.mode.disableKey(268435455L);
            this.main.mode.postEvent(20);
        }
    }
}
