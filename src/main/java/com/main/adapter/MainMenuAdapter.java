/*
 * Shows a two-column menu in which each row pairs an option label with its current choice, both
 * taken by position from the two lists, so choices must be at least as long as options. An option
 * label turns cyan once select has flagged its index and is white otherwise, while the choice text
 * is always cyan. Callers change the flags with select, clearSelection or resetSelection and then
 * call refresh so getView redraws with them.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends BaseAdapter {
    private int itemSize = 0;
    private LayoutInflater inflater;
    private List options; //设置和选项
    private List choices; //设置和选项的选择
    private int[] selectedFlags;

    public MainMenuAdapter(Context context, ArrayList options, ArrayList choices, int itemSize) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
        this.choices = choices;
        this.itemSize = itemSize;
        selectedFlags = new int[options.size()];

        for (int i = 0; i < options.size(); i++) {
            selectedFlags[i] = 0;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 当选项变化后需要将所有选项设置为未选择（默认态）
     */
    public void resetSelection() {
        // A new array is sized from the current options. This matters because clearSelection loops
        // up to options.size(), and select indexes the array, so the array must be rebuilt
        // whenever options changes length.
        selectedFlags = new int[options.size()];

        for (int i = 0; i < options.size(); i++) {
            selectedFlags[i] = 0;
        }
    }

    public void select(int ixOption) {
        selectedFlags[ixOption] = 1;
    }

    public void clearSelection() {
        for (int i = 0; i < options.size(); i++) {
            selectedFlags[i] = 0;
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainMenuHolder holder;

        if (convertView == null) {
            holder = new MainMenuHolder(this);

            convertView = inflater.inflate(R.layout.style_main_menu, null);
            holder.optionText = (TextView) convertView.findViewById(R.id.main_menu_optionText);
            holder.choiceText = (TextView) convertView.findViewById(R.id.main_menu_choiceText);
            convertView.setTag(holder);
        } else {
            holder = (MainMenuHolder) convertView.getTag();
        }

        // Unlike the list adapter, sizing here runs on every bind. The text size is a quarter of
        // itemSize in dp: 160 at density 2.0 gives 160/4 = 40, then 40/2.0 + 0.5 = 20.5, which
        // gives 20.
        int dp = (int) (itemSize / 4 / convertView.getResources().getDisplayMetrics().density + 0.5f);
        holder.optionText.setTextSize(dp);
        holder.choiceText.setTextSize(dp);

        int viewHeight = itemSize;
        holder.optionText.getLayoutParams().height = viewHeight;
        holder.choiceText.getLayoutParams().height = viewHeight;
        // Padding of a fifth of the row height keeps the label off the left edge and the choice
        // off the right; a height of 160 gives 32 pixels on each side.
        holder.optionText.setPadding(viewHeight / 5, 0, 0, 0);
        holder.choiceText.setPadding(0, 0, viewHeight / 5, 0);
        holder.choiceText.setTextColor(Color.CYAN);

        holder.optionText.setText((CharSequence) options.get(position));

        // Only the value 1 counts as selected.
        if (selectedFlags[position] == 1) {
            holder.optionText.setTextColor(Color.CYAN);
        } else {
            holder.optionText.setTextColor(Color.WHITE);
        }

        holder.choiceText.setText((CharSequence) choices.get(position));
        return convertView;
    }
}
