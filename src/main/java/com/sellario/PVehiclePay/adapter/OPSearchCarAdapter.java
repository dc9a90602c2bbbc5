/*
 * Shows vehicle search results as rows in a ListView-style widget, each with tonnage, owner and
 * plate-colour text. The constructor or setData supplies the list, which getCount, getItem and
 * getView share, and setData triggers a redraw. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.sellario.PVehiclePay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.model.OtherProvincesCarInfo;

import java.util.ArrayList;
import java.util.List;

public class OPSearchCarAdapter extends BaseAdapter {
    private final static String TAG = "SearchCarAdapter";
    private final Activity mActivity;
    private List<OtherProvincesCarInfo.ResultDataBean.OutObjectBean> infoList = new ArrayList<>();

    /**
     * Holds the caller's list itself, so later changes to it show on the next redraw.
     */
    public OPSearchCarAdapter(Activity activity, List<OtherProvincesCarInfo.ResultDataBean.OutObjectBean> infoList ) {
        this.infoList = infoList;
        this.mActivity = activity;
    }

    public void setData(List<OtherProvincesCarInfo.ResultDataBean.OutObjectBean> infoList){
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
        // Ids equal positions and therefore shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row brings its ViewHolder in its tag; only a new row pays for inflation and
        // the three findViewById lookups.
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
        // The weight gets a label prefix and a unit suffix, so 5 renders as 吨位：5吨; Java
        // concatenation turns a null weight into the text null.
        viewHolder.carWeigth.setText("吨位："+infoList.get(position).getCAR_WEIGHT()+"吨");
        viewHolder.carOwner.setText(infoList.get(position).getCAR_OWNER());
        // The colour description follows a plate label, so a null description also shows as the
        // text null.
        viewHolder.carColour.setText("车牌："+infoList.get(position).getCAR_NO_COLOUR_DESC());
        return convertView;
    }

    static class ViewHolder {
        TextView carWeigth;
        TextView carOwner;
        TextView carColour;
    }

}
