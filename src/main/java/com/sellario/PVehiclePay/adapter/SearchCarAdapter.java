/*
 * Lists car search results in a ListView-style widget, each row showing tonnage description, owner
 * and plate-colour text. The list from the constructor or setData backs getCount, getItem and
 * getView, and setData notifies the widget to redraw. Rows are recycled with a ViewHolder held in
 * each row's tag.
 */
package com.sellario.PVehiclePay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.model.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCarAdapter extends BaseAdapter {
    private final static String TAG = "SearchCarAdapter";
    private final Activity mActivity;
    private List<CarInfoBean.ResultDataBean.OutObjectBean> infoList = new ArrayList<>();

    /**
     * Shares the caller's list rather than copying it.
     */
    public SearchCarAdapter(Activity activity, List<CarInfoBean.ResultDataBean.OutObjectBean> infoList ) {
        this.infoList = infoList;
        this.mActivity = activity;
    }

    /**
     * Replacing the list and notifying keeps the count the widget sees in step with the data
     * getView reads.
     */
    public void setData(List<CarInfoBean.ResultDataBean.OutObjectBean> infoList){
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
        // Ids are positions, so they do not follow a given car across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reusing the tagged ViewHolder skips inflation and lookups for recycled rows.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mActivity, R.layout.search_car_item, null);
            viewHolder = new ViewHolder();
            viewHolder.carWeigth = (TextView) convertView.findViewById(R.id.carWeight);
            viewHolder.carOwner = (TextView) convertView.findViewById(R.id.carOwner);
            viewHolder.carColour = (TextView) convertView.findViewById(R.id.carColour);
            convertView.setTag(viewHolder);
        }
        // Unlike the other search adapter this reads the weight description field; a value of 5
        // shows as 吨位：5吨, and a null shows as the text null.
        viewHolder.carWeigth.setText("吨位："+infoList.get(position).getCAR_WEIGHT_DESC()+"吨");
        viewHolder.carOwner.setText(infoList.get(position).getCAR_OWNER());
        viewHolder.carColour.setText("车牌："+infoList.get(position).getCAR_NO_COLOUR_DESC());
        return convertView;
    }

    static class ViewHolder {
        TextView carWeigth;
        TextView carOwner;
        TextView carColour;
    }

}
