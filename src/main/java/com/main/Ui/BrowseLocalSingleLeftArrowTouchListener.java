/*
 * Gives the left arrow its pressed image and locks keys during a touch. On ACTION_DOWN, only while
 * key bit 0x4000000 is enabled, it disables mask 201326591 (0xFFFFFFF without 0x4000000) and shows
 * the selected arrow. A cancel or a move outside the button re-enables every key and restores the
 * normal arrow, and ACTION_UP restores the arrow too. It returns false, so the click listener
 * still receives the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseLocalSingleLeftArrowTouchListener
implements View.OnTouchListener
{
  final UI_BrowseLocalSingleMain activity;

  BrowseLocalSingleLeftArrowTouchListener(UI_BrowseLocalSingleMain activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!this.activity.modeMain.isKeyEnabled(67108864L)) {
        return false;
      }
      this.activity.modeMain.disableKey(201326591L);
      this.activity.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_SELECT));
    }
    // Outside means x or y below 0 or beyond leftButton's width or height: for a 60-pixel-tall
    // button, y = 61 counts.
    if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0.0F) || (event.getX() > this.activity.leftButton.getWidth()) || (event.getY() < 0.0F) || (event.getY() > this.activity.leftButton.getHeight())))
    {
      // The key bit is checked again, so a touch that started while keys were locked never unlocks
      // them.
      if (!this.activity.modeMain.isKeyEnabled(67108864L)) {
        return false;
      }
      this.activity.modeMain.enableKey(268435455L);
      this.activity.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      this.activity.leftButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_SINGLE_ARROWLEFT_UNSELECT));
    }
    return false;
  }
}
