package com.main.Ui;

import android.view.View;

/**
 * Cancel on the receive screen, while key bit 0x4000000 (kept by the touch listener) is enabled.
 * Clearing all keys blocks repeat taps.
 */
class CancelDownloadListener implements View.OnClickListener
{
	final UI_ReceiveFileMain main;

	CancelDownloadListener(UI_ReceiveFileMain main)
	{
		this.main = main;
	}

	@Override
	public void onClick(View v)
	{
		if (main.modeMain.isKeyEnabled(0x4000000L))
		{
			main.modeMain.disableKey(0xFFFFFFFL);
			main.modeMain.postEvent(6147);
		}
	}
}
