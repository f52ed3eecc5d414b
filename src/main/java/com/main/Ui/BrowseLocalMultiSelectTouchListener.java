/*
 * Tracks presses on the select button. On ACTION_DOWN, when key bit 0x200000 is enabled, it
 * disables mask 266338303, which is 0xFFFFFFF with that bit cleared. A cancel, or a move outside
 * the bounds while the bit is still enabled, re-enables every key. It always returns false, so the
 * click listener still receives the tap.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

class BrowseLocalMultiSelectTouchListener
implements View.OnTouchListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiSelectTouchListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!this.activity.mainMode.isKeyEnabled(2097152L)) {
        return false;
      }
      this.activity.mainMode.disableKey(266338303L);
    }
    // The bounds are taken from deleteButton's size: with a width of 80, a move to x = 90 counts
    // as outside.
    if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0.0F) || (event.getX() > this.activity.deleteButton.getWidth()) || (event.getY() < 0.0F) || (event.getY() > this.activity.deleteButton.getHeight())) && (this.activity.mainMode.isKeyEnabled(2097152L))) {
      this.activity.mainMode.enableKey(268435455L);
    }
    return false;
  }
}
