/*
 * Feeds a list view with one text row per entry of items, colouring each row from the Boolean at
 * the same position in checked: gray when true, white when false. Each row is inflated once, and
 * its views are kept in a holder stored as the row's tag so recycled rows skip the lookups. After
 * editing either list, the caller calls refresh to make the list redraw.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    private int itemHeight = 0;
    private LayoutInflater inflater;
    private List items;
    private ArrayList checked;
    private int[] selectedFlags;

    public ListItemAdapter(Context context, ArrayList items, ArrayList checked, int itemHeight) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.checked=checked;
        this.itemHeight= itemHeight;
        this.selectedFlags = new int[items.size()];

        for (int i = 0; i < items.size(); i++) {
            this.selectedFlags[i] = 0;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void select(int ixItem) {
        // The flag array was sized from items in the constructor, so an index at or past that size
        // throws.
        selectedFlags[ixItem] = 1;
    }

    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            selectedFlags[i] = 0;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextLayoutHolder holder;

        // Sizing runs only when a row is first inflated, so a recycled row keeps the height it was
        // given then.
        if (convertView == null) {
            holder = new TextLayoutHolder(this);
            convertView = inflater.inflate(R.layout.style_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.list_text);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.list_layout);

            // The text size is a third of the row height, converted from pixels to dp and rounded
            // to nearest. With itemHeight 120 and density 2.0: 120/3 = 40, then 40/2.0 + 0.5 =
            // 20.5, which gives 20.
            int dp = (int) (itemHeight / 3 / convertView.getResources().getDisplayMetrics().density + 0.5f);
            holder.textView.setTextSize(dp);
            int viewHeight = itemHeight;
            holder.textView.getLayoutParams().height = viewHeight;
            convertView.setTag(holder);
        } else {
            holder = (TextLayoutHolder) convertView.getTag();
        }

        // checked must hold a non-null Boolean at every position below getCount, or the get or the
        // unboxing fails.
        if((Boolean) this.checked.get(position)){
            holder.textView.setTextColor(Color.GRAY);
        }else{
            holder.textView.setTextColor(Color.WHITE);
        }

        holder.textView.setText((CharSequence) items.get(position));
        return convertView;
    }
}
