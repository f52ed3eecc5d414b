/*
 * Acts on a select-button click only while key bit 0x200000 is enabled. It then disables the full
 * 0xFFFFFFF key mask and posts 1045 in browseMode 1, or 1047 in any other mode.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiSelectClickListener
implements View.OnClickListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiSelectClickListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (!this.activity.mainMode.isKeyEnabled(2097152L)) {
      return;
    }
    this.activity.mainMode.disableKey(268435455L);
    if (this.activity.browseMode == 1)
    {
      this.activity.mainMode.postEvent(1045);
      return;
    }
    this.activity.mainMode.postEvent(1047);
  }
}
