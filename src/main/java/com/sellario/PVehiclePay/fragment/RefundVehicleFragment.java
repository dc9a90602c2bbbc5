/*
 * Shows a list of refund vehicles, lets the user delete one after a confirm dialog or open its
 * detail screen, and shows an add button only when the view model allows it. loadData asks the
 * view model for the list and for the add-button check. subscribe routes the "data", "deleteCar"
 * and "checkEnter" results back into the adapter, the load-state view and the button. A successful
 * delete and each onRestart fetch the list again, so the adapter's rows are replaced with a fresh
 * list rather than edited in place.
 */
package com.sellario.PVehiclePay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellario.AGUI.arch.AGUIMvvMBaseLazyloadFragment;
import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.ListUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.AddOrEditVehicleInfoActivity;
import com.sellario.PVehiclePay.activity.RefundVehicleDetailActivity;
import com.sellario.PVehiclePay.adapter.RefundVehicleAdapter;
import com.sellario.PVehiclePay.databinding.FragmentRefundVehicleBinding;
import com.sellario.PVehiclePay.model.RefundVehicle;
import com.sellario.PVehiclePay.viewmodel.RefundVehicleViewModel;

import java.util.List;

/**
 * @功能描述 : 退款车辆列表
 */
public class RefundVehicleFragment extends AGUIMvvMBaseLazyloadFragment<FragmentRefundVehicleBinding, RefundVehicleViewModel> {

    /**
     * Created in initView and used by initEvent and the "data" observer, so initView must run
     * before either of them or the adapter is null.
     */
    private RefundVehicleAdapter adapter;

    @Override
    public void initIncomingParameters(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Hidden at first; only the "checkEnter" observer can make it visible, after the view
        // model reports true.
        viewBinding.InputVehicle.setVisibility(View.GONE);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        adapter = new RefundVehicleAdapter(null);
        viewBinding.recyclerview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        viewBinding.InputVehicle.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current list, so the item is read here,
                // before the dialog opens; the final local is what the delete callback later uses,
                // even if the list has been replaced meanwhile.
                final RefundVehicle item = (RefundVehicle) adapter.getData().get(position);
                if (view.getId() == R.id.delete) {
                    new AGUIDialog.Builder(getAttachActivity())
                            .setContent("您确定要删除该车[" + item.getCar_num() + "]吗？")
                            .setPositiveButton("删除", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    // Passes the user id, item id and name; the list is not
                                    // touched here, because the "deleteCar" observer refetches it
                                    // on success.
                                    viewModel.deleteCar(item.getUser_id(), item.getId(), item.getName());
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveTextColor(R.color.red).show();
                } else if (view.getId() == R.id.detail) {
                    Intent intent = new Intent();
                    intent.setClass(getAttachActivity(), RefundVehicleDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("edit", item.getEdit());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // State 1 covers the list until the "data" result arrives and then picks state 3, picks
        // state 4 or hides the view.
        showLoadStateView(viewBinding.emptyView, 1);
        viewModel.fetchListCar();
        viewModel.checkEnter();
    }

    @Override
    public void subscribe() {
        viewModel.getLiveData(DResult.class, "data").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                // resultCode 0 is success; any other code shows state 4 and leaves the adapter
                // holding its previous rows.
                if (result.resultCode == 0) {
                    // Unchecked cast: result.data must really be a List of RefundVehicle, or a
                    // ClassCastException appears later, when the adapter reads an item.
                    List<RefundVehicle> list = (List<RefundVehicle>) result.data;
                    if (ListUtils.isEmpty(list)) {
                        showLoadStateView(viewBinding.emptyView, 3);
                    } else {
                        hideLoadStateView(viewBinding.emptyView);
                    }
                    // Runs for both empty and non-empty lists, so an empty result also clears rows
                    // left over from an earlier fetch.
                    adapter.setNewData(list);
                } else {
                    showLoadStateView(viewBinding.emptyView, 4);
                }
            }
        });

        viewModel.getLiveData(DResult.class, "deleteCar").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                // A non-zero code is ignored: no toast and no refetch.
                if (result.resultCode == 0) {
                    showToast("删除成功", 3);
                    viewModel.fetchListCar();
                }
            }
        });

        viewModel.getLiveData(Boolean.class, "checkEnter").observeOnce(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEnter) {
                // Unboxing: a null Boolean here throws a NullPointerException.
                if (isEnter) {
                    viewBinding.InputVehicle.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.InputVehicle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void widgetOnClick(View view) {
        if (view.getId() == viewBinding.InputVehicle.getId()) {
            Intent intent = new Intent();
            intent.setClass(getAttachActivity(), AddOrEditVehicleInfoActivity.class);
            // isEdit false opens the add/edit screen without an existing vehicle.
            intent.putExtra("isEdit", false);
            startActivity(intent);
        }
    }

    @Override
    public void onRestart() {
        viewModel.fetchListCar();
        viewModel.checkEnter();
    }

    @Override
    public void onClickRetry() {
        loadData();
    }

    @Override
    public void onViewDestroy() {

    }
}
