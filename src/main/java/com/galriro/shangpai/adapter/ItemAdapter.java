/*
 * Feeds a ListView with menu entries. Each row shows the icon and name resources of the ItemModel
 * at its position, and a recycled row is reused when the list offers one.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.shangpai.R;
import com.galriro.shangpai.model.ItemModel;

import java.util.List;

/**
 * ListView adapter for the "my" menu: each row shows the entry's icon and name.
 */
public class ItemAdapter extends BaseAdapter {

    /**
     * Held by reference, so entries added to the caller's list show once the adapter is notified.
     */
    private List<ItemModel> items;
    private LayoutInflater inflater;

    public ItemAdapter(Context context, List<ItemModel> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated. A recycled row still shows an earlier entry, so both views
        // are refilled below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_menu, parent, false);
        }
        ItemModel item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIconResId());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getNameResid());
        return convertView;
    }
}
