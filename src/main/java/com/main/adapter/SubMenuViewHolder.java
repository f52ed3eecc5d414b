/*
 * Caches one sub-menu row's text and marker views, stored as the row's tag by
 * SubMenuAdapter.getView.
 */
package com.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SubMenuViewHolder { 
	final SubMenuAdapter owner;

	SubMenuViewHolder(SubMenuAdapter owner) {
		this.owner = owner;
	}
	public TextView choiceText;
	public LinearLayout selectPoint;
}
