/*
 * Gives the settings button its pressed image and locks keys during a touch. On ACTION_DOWN, only
 * while key bit 0x80000 is enabled, it disables mask 267911167 (0xFFFFFFF without 0x80000) and
 * shows the selected image. A cancel or a move outside the button re-enables every key and
 * restores the normal image, and ACTION_UP restores the image as well. It returns false so the
 * click listener still receives the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseLocalMultiSettingTouchListener
implements View.OnTouchListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiSettingTouchListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!this.activity.mainMode.isKeyEnabled(524288L)) {
        return false;
      }
      this.activity.mainMode.disableKey(267911167L);
      this.activity.settingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTING_SELECT));
    }
    // Outside means x or y below 0 or beyond the button's width or height: for a 100-pixel-wide
    // button, both x = 101 and x = -1 count.
    if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0.0F) || (event.getX() > this.activity.settingButton.getWidth()) || (event.getY() < 0.0F) || (event.getY() > this.activity.settingButton.getHeight())))
    {
      // The key bit is checked again, so a touch that began while keys were locked never unlocks
      // them here.
      if (!this.activity.mainMode.isKeyEnabled(524288L)) {
        return false;
      }
      this.activity.mainMode.enableKey(268435455L);
      this.activity.settingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTING_UNSELECT));
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      this.activity.settingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_MULTI_SETTING_UNSELECT));
    }
    return false;
  }
}
