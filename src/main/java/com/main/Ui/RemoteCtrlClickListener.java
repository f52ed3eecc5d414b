/*
 * Keeps the remote-control screen it was created for; a click on any view using it does nothing.
 */
package com.main.Ui;

import android.view.View;

class RemoteCtrlClickListener implements android.view.View.OnClickListener {
    final UI_RemoteCtrlMain activity;

    RemoteCtrlClickListener(UI_RemoteCtrlMain remote) {
        activity = remote;
    }

    @Override
    public void onClick(View view) { //Ham nay bo trong
    }
}
