/*
 * Click listener that only writes a verbose log entry; the browse screen reference it stores is
 * never read.
 */
package com.main.Ui;

import android.util.Log;
import android.view.View;

class BrowseNoOpClickListener implements View.OnClickListener
{
	final UI_BrowseDSCSingleMain browseActivity;

	BrowseNoOpClickListener(UI_BrowseDSCSingleMain siglePage)
	{
		this.browseActivity = siglePage;
	}

	@Override
	public void onClick(View paramView)
	{
		Log.v("UI_BrowseDSCSingleMain", "do nothing ");
	}
}
