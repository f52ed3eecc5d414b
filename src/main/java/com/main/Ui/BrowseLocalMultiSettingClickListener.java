/*
 * On a settings click, if key bit 0x80000 is enabled, disables the full 0xFFFFFFF key mask and
 * posts event 1037.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiSettingClickListener
implements View.OnClickListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiSettingClickListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (!this.activity.mainMode.isKeyEnabled(524288L))
      return;
    this.activity.mainMode.disableKey(268435455L);
    this.activity.mainMode.postEvent(1037);
  }
}
