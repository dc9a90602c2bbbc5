/*
 * Feeds a ListView-style widget with bound-car records, one row per record showing only its car
 * number. The constructor or setData supplies the list, and getCount, getItem and getView all read
 * that same list, so it has to match what the widget last counted.
 */
package com.sellario.PVehiclePay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.model.BindCarBean;

import java.util.ArrayList;
import java.util.List;

public class BindCarAdapter extends BaseAdapter {
    private final static String TAG = "BindCarAdapter";
    private final Activity mActivity;
    private List<BindCarBean.ResultDataBean.OutObjectBean> infoList = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so edits made to that list elsewhere
     * appear on the next refresh.
     */
    public BindCarAdapter(Activity activity, List<BindCarBean.ResultDataBean.OutObjectBean> infoList) {
        this.infoList = infoList;
        this.mActivity = activity;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged so the widget re-queries the count and
     * rebuilds visible rows.
     */
    public void setData(List<BindCarBean.ResultDataBean.OutObjectBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id can name a different car after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mActivity, R.layout.list_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.carNo = (TextView) convertView.findViewById(R.id.carNo);
            convertView.setTag(viewHolder);
        }
        viewHolder.carNo.setText(infoList.get(position).getCB_CAR_NO());
        return convertView;
    }

    static class ViewHolder {
        TextView carNo;
    }

}
