/*
 * On a delete-button click in single view, if key bit 0x20000 is enabled, stores that bit in
 * deadline, disables the full 0xFFFFFFF key mask and posts event 1097.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalSingleDeleteClickListener
implements View.OnClickListener
{
  final UI_BrowseLocalSingleMain activity;

  BrowseLocalSingleDeleteClickListener(UI_BrowseLocalSingleMain activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.modeMain.isKeyEnabled(131072L))
    {
      this.activity.modeMain.deadline = 131072L;
      this.activity.modeMain.disableKey(268435455L);
      this.activity.modeMain.postEvent(1097);
    }
  }
}
