/*
 * Click listener tied to the remote-control screen whose onClick ignores every click.
 */
package com.main.Ui;

import android.view.View;

class RemoteSpareClickListenerC implements View.OnClickListener {	
	
	final UI_RemoteCtrlMain owner;
	
	RemoteSpareClickListenerC(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void onClick(View v) 
	{
	}
}
