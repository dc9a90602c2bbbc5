/*
 * Shows a plain list of strings in a RecyclerView, one text per row, using a view binding attached
 * once when each holder is created and read back on every bind.
 */
package com.sellario.PVehiclePay.adapter;

import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.arch.recyclerview.BaseViewHolder;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ItemStringBinding;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringAdapter(List<String> list) {
        super(R.layout.item_string,list);
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        ItemStringBinding binding = ItemStringBinding.bind(viewHolder.itemView);
        viewHolder.setBinding(binding);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ItemStringBinding binding = (ItemStringBinding) helper.getBinding();
        // Each string is shown as is; TextView treats a null text as empty, so a null item leaves
        // the row blank.
        binding.itemName.setText(item);
    }

}
