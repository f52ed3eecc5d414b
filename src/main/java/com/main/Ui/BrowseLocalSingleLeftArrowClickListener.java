/*
 * On a left-arrow click, if key bit 0x4000000 is enabled, disables the full 0xFFFFFFF key mask and
 * posts 1093, which steps browseIndex back.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalSingleLeftArrowClickListener
implements View.OnClickListener
{
  final UI_BrowseLocalSingleMain activity;

  BrowseLocalSingleLeftArrowClickListener(UI_BrowseLocalSingleMain activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.modeMain.isKeyEnabled(67108864L))
    {
      this.activity.modeMain.disableKey(268435455L);
      this.activity.modeMain.postEvent(1093);
    }
  }
}
