/*
 * Supplies department records to a ListView-style widget, showing each department's name in a
 * single-text row. The list passed to the constructor or setData backs getCount, getItem and
 * getView alike, and setData tells the widget to redraw.
 */
package com.sellario.PVehiclePay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.model.DeptBean;

import java.util.ArrayList;
import java.util.List;

public class DepAdapter extends BaseAdapter {
    private final static String TAG = "DepAdapter";
    private final Activity mActivity;
    private List<DeptBean.ResultDataBean.OutObjectBean> infoList = new ArrayList<>();

    /**
     * Stores the given list by reference, so the adapter and the caller share one list.
     */
    public DepAdapter(Activity activity, List<DeptBean.ResultDataBean.OutObjectBean> infoList ) {
        this.infoList = infoList;
        this.mActivity = activity;
    }

    public void setData(List<DeptBean.ResultDataBean.OutObjectBean> infoList){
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
        // Returning the position as id means ids are not stable when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuses the ViewHolder stored in the tag of a recycled row and inflates a new row only
        // when none is offered.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mActivity, R.layout.list_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.carNo = (TextView) convertView.findViewById(R.id.carNo);
            convertView.setTag(viewHolder);
        }
        // The row layout's text view is named carNo but here holds the department name.
        viewHolder.carNo.setText(infoList.get(position).getDept_name());
        return convertView;
    }

    static class ViewHolder {
        TextView carNo;
    }

}
