/*
 * Binds refund-vehicle records into RecyclerView rows with plate, year, owner and status, plus
 * delete and detail buttons reported through the adapter's child-click handling. The binding is
 * attached once per holder and read back in convert on every bind.
 */
package com.sellario.PVehiclePay.adapter;

import android.view.View;

import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.arch.recyclerview.BaseViewHolder;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ItemRefundVehicleBinding;
import com.sellario.PVehiclePay.model.RefundVehicle;

import java.util.List;

public class RefundVehicleAdapter extends BaseQuickAdapter<RefundVehicle, BaseViewHolder> {

    public RefundVehicleAdapter(List<RefundVehicle> list) {
        super(R.layout.item_refund_vehicle,list);
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        ItemRefundVehicleBinding binding = ItemRefundVehicleBinding.bind(viewHolder.itemView);
        viewHolder.setBinding(binding);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundVehicle item) {
        ItemRefundVehicleBinding binding = (ItemRefundVehicleBinding) helper.getBinding();
        binding.carNo.setText(item.getCar_num());
        // Year and owner are concatenated with labels, so 2020 renders as 2020年 and a null shows
        // as the text null.
        binding.carTime.setText(item.getYear()+"年");
        binding.carOwner.setText("车主："+item.getName());
        binding.stateName.setText(item.getStatus());
        binding.delete.setVisibility(View.GONE);
        // Delete shows only when getEdit() is exactly the string "true"; null or any other text
        // hides it, and setting both branches keeps recycled rows from keeping a stale state.
        if("true".equals(item.getEdit())){
            binding.delete.setVisibility(View.VISIBLE);
        }else {
            binding.delete.setVisibility(View.GONE);
        }

        // Only an exact match of 已冻结 turns the status red; every other status, including null, is
        // green.
        if("已冻结".equals(item.getStatus())){
            binding.stateName.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {
            binding.stateName.setTextColor(mContext.getResources().getColor(R.color.green));
        }


        helper.addOnClickListener(binding.delete.getId(),binding.detail.getId());

    }
}
