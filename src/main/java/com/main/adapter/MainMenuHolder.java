/*
 * Caches a menu row's two text views so MainMenuAdapter skips repeated lookups.
 */
package com.main.adapter;

import android.widget.TextView;

class MainMenuHolder {
    public TextView choiceText;
    public TextView optionText;
    final MainMenuAdapter owner;

    MainMenuHolder(MainMenuAdapter onwer) {
        this.owner = onwer;
    }
}
