/*
 * Drives a RecyclerView of image attachments plus an add tile, on a quick-adapter base that binds
 * each row through a view-binding object. onItemViewHolderCreated attaches the binding once per
 * holder, and convert reads it back on every bind to choose between the add tile and a picture
 * tile. The delete flag from setCanDel is read at bind time, so rows already bound keep their old
 * delete button until they are bound again.
 */
package com.sellario.PVehiclePay.adapter;

import android.view.View;

import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.arch.recyclerview.BaseViewHolder;
import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ItemImageBinding;
import com.sellario.PVehiclePay.model.ImageAttach;

import java.util.List;

public class ImageAttachAdapter extends BaseQuickAdapter<ImageAttach, BaseViewHolder> {

    /**
     * Defaults to true, so delete buttons show unless setCanDel(false) is called.
     */
    private boolean isCanDel = true;

    public ImageAttachAdapter(List<ImageAttach> list) {
        super(R.layout.item_image, list);
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Caching the binding on the holder lets convert cast getBinding() instead of looking up
        // views on each bind.
        ItemImageBinding binding = ItemImageBinding.bind(viewHolder.itemView);
        viewHolder.setBinding(binding);
    }

    public void setCanDel(boolean del) {
        isCanDel = del;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageAttach item) {
        ItemImageBinding binding = (ItemImageBinding) helper.getBinding();
        // An item named exactly "Add" is the placeholder tile and its path is never read; every
        // other item needs a non-null path.
        if ("Add".equals(item.getName())) {
            binding.llAdd.setVisibility(View.VISIBLE);
            binding.imgCard.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.GONE);
            if(item.isShowTips()){
                binding.addTv.setVisibility(View.VISIBLE);
            }else {
                binding.addTv.setVisibility(View.GONE);
            }
        } else {
            binding.llAdd.setVisibility(View.GONE);
            binding.imgCard.setVisibility(View.VISIBLE);
            if (isCanDel)
                binding.btnDelete.setVisibility(View.VISIBLE);
            else {
                binding.btnDelete.setVisibility(View.GONE);
            }
            // A path beginning with "http" is loaded as a URL, anything else, for example one
            // beginning with "/storage", as a local file.
            if (item.getPath().startsWith("http")) {
                ImageLoader.getHelper().with(mContext)
                        .url(item.getPath())
                        .dontAnimate()
                        .scale(1)
                        .rectRoundCorner(20)
                        .into(binding.imgCard);
            } else {
                ImageLoader.getHelper().with(mContext)
                        .file(item.getPath())
                        .dontAnimate()
                        .scale(1)
                        .rectRoundCorner(20)
                        .into(binding.imgCard);
            }
        }
        // Both ids are registered on every bind whatever tile is showing; a view set to GONE
        // receives no clicks.
        helper.addOnClickListener(binding.btnAdd.getId());
        helper.addOnClickListener(binding.btnDelete.getId());
    }
}
