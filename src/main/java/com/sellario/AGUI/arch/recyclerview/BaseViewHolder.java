package com.sellario.AGUI.arch.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewHolder of BaseQuickAdapter: keeps the row's ViewBinding and registers child views whose
 * clicks go to the adapter's OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by the adapter when it creates this holder.
     */
    private BaseQuickAdapter adapter;
    private ViewBinding binding;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 注册需要响应子控件点击的 id；点击时回调 OnItemChildClickListener，带上该行的位置
     *
     * @param viewIds 行布局中的子控件 id，找不到的 id 被跳过
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View childView = itemView.findViewById(viewId);
            if (childView == null) {
                continue;
            }
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (adapter != null && position != RecyclerView.NO_POSITION
                            && adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public void setBinding(ViewBinding binding) {
        this.binding = binding;
    }

    public ViewBinding getBinding() {
        return binding;
    }
}
