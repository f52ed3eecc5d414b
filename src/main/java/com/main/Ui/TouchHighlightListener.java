package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;

/**
 * The receive screen's cancel button: a press leaves only key bit 0x4000000 enabled and shows the
 * text selected (gray7); dragging outside re-enables all keys. Returning false keeps click delivery.
 */
class TouchHighlightListener implements View.OnTouchListener
{
	final UI_ReceiveFileMain main;

	TouchHighlightListener(UI_ReceiveFileMain main)
	{
		this.main = main;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (!main.modeMain.isKeyEnabled(0x4000000L))
				return false;
			main.modeMain.disableKey(0xBFFFFFFL);
			main.cancelButton.setTextColor(main.getResources().getColor(R.color.gray7));
		}
		else if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getX() > main.cancelButton.getWidth()
				|| event.getY() < 0 || event.getY() > main.cancelButton.getHeight()))
		{
			if (!main.modeMain.isKeyEnabled(0x4000000L))
				return false;
			main.modeMain.enableKey(0xFFFFFFFL);
			main.cancelButton.setTextColor(main.getResources().getColor(R.color.gray6));
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			main.cancelButton.setTextColor(main.getResources().getColor(R.color.gray6));
		}
		return false;
	}
}
