/*
 * Shows a fixed array of strings in a list widget, inflating the caller's layout for each row and
 * writing the string at that position into its item_content text view; rows are recycled through a
 * holder kept in the view tag.
 */
package com.sellario.AGUI.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellario.AGUI.R;

public class ListviewAdapter extends BaseAdapter {
    private final String[] items;
    private final Context mContext;
    private final int layoutResId;

    public ListviewAdapter(Context context, String[] items,int layoutResId) {
        this.items = items;
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // The layout passed in must contain a TextView with id item_content, because every
            // row's text is written into that view.
            convertView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            mViewHolder.itemName = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already carries its holder from an earlier inflate, so the view
            // lookup is skipped.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.itemName.setText(items[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView itemName;
    }
}
