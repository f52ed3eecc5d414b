/*
 * Click listener for the multi-browse activity whose onClick takes no action.
 */
package com.main.Ui;

import android.view.View;

class BrowseLocalMultiEmptyClickListener implements View.OnClickListener {
	final UI_BrowseLocalMultiMain activity;

	BrowseLocalMultiEmptyClickListener(UI_BrowseLocalMultiMain activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
	}
}
