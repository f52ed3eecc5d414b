/*
 * Holds a row's TextView and LinearLayout along with the ListItemAdapter passed at construction.
 */
package com.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TextLayoutHolder { 
	final ListItemAdapter owner;

	TextLayoutHolder(ListItemAdapter owner) {
		this.owner = owner;
	}
	public TextView textView;
	public LinearLayout layout;
}
