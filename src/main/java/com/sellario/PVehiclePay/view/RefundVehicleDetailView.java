/*
 * Shows the details of one refund vehicle and lets the user open it for editing or delete it. The
 * incoming intent supplies the record id and an "edit" flag. initView hides the detail and
 * operation areas. initData shows the loading state and asks the view model for the record. The
 * "data" observer in subscribe fills the labels, refund fields and image list, then reveals both
 * areas; the "deleteCar" observer closes the screen after a successful delete. The click handlers
 * read the loaded carInfo, so they depend on that first fetch.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.AddOrEditVehicleInfoActivity;
import com.sellario.PVehiclePay.adapter.ImageAttachAdapter;
import com.sellario.PVehiclePay.databinding.ActivityRefundVehicleDetailBinding;
import com.sellario.PVehiclePay.model.ImageAttach;
import com.sellario.PVehiclePay.model.RefundCarInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.RefundVehicleDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class RefundVehicleDetailView extends AGUIMvvMBaseView<ActivityRefundVehicleDetailBinding, RefundVehicleDetailViewModel> {

    /**
     * Record id from the "id" extra; it is -1 when the extra is absent, and it is passed unchanged
     * to the detail request.
     */
    private int id;
    /**
     * Raw "edit" extra; only the exact string "true" enables delete and modify, so a boolean extra
     * or null leaves them hidden.
     */
    private String edit;
    /**
     * Set only by a successful "data" result; the modify and delete handlers read it.
     */
    private RefundCarInfo carInfo;

    /**
     * One list object shared with the adapter, which is built on it in initView and later given it
     * again through setNewData.
     */
    private final List<ImageAttach> imageAttaches = new ArrayList<>();
    private ImageAttachAdapter adapter;

    public RefundVehicleDetailView(Activity activity) {
        super(activity);
    }

    @Override
    public void initIncomingParameters(Intent intent) {
        id = intent.getIntExtra("id", -1);
        edit = intent.getStringExtra("edit");
    }

    @Override
    public void initView() {
        // Both areas stay hidden until a result with code 0 arrives, so a failed load shows only
        // the state view.
        viewBinding.detail.setVisibility(View.GONE);
        viewBinding.optLayout.setVisibility(View.GONE);
        if ("true".equals(edit)) {
            viewBinding.delete.setVisibility(View.VISIBLE);
            viewBinding.modify.setVisibility(View.VISIBLE);
        } else {
            viewBinding.delete.setVisibility(View.GONE);
            viewBinding.modify.setVisibility(View.GONE);
        }

        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ImageAttachAdapter(imageAttaches);
        // Attachments are shown for viewing only, with deletion turned off.
        adapter.setCanDel(false);
        viewBinding.recyclerview.setAdapter(adapter);
        // Hidden by default; it is shown only when at least one image path is present.
        viewBinding.recyclerview.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.delete.setOnClickListener(this);
        viewBinding.modify.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 1: loading state
        showLoadStateView(viewBinding.emptyView, 1);
        viewModel.fetchCarDetail(GlobalValue.identificationNumber, id);
    }

    @Override
    public void subscribe() {
        // Result code 0 fills the screen; any other code switches the state view to mode 4, from
        // which onClickRetry can fetch again.
        viewModel.<DResult>getLiveData(DResult.class, "data").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                if (dResult.resultCode == 0) {
                    hideLoadStateView(viewBinding.emptyView);
                    viewBinding.detail.setVisibility(View.VISIBLE);
                    viewBinding.optLayout.setVisibility(View.VISIBLE);
                    carInfo = (RefundCarInfo) dResult.data;
                    viewBinding.carNo.setText(carInfo.getCar_num());
                    viewBinding.carTime.setText(carInfo.getYear() + "年");
                    viewBinding.carOwner.setText("车主单位：" + carInfo.getName());
                    viewBinding.registerDate.setText("注册日期：" + carInfo.getCar_reg_date());
                    viewBinding.issuingDate.setText("发证日期：" + carInfo.getFzrq());
                    viewBinding.validityDate.setText("年审有效期至：" + carInfo.getJyyxq());
                    viewBinding.frameNumber.setText("车架号后六位：" + carInfo.getClsbdm());
                    viewBinding.stateName.setText(carInfo.getStatus());
                    // The frozen status is shown in red and every other status in green.
                    if ("已冻结".equals(carInfo.getStatus())) {
                        viewBinding.stateName.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        viewBinding.stateName.setTextColor(context.getResources().getColor(R.color.green));
                    }
                    // Amount, account and time appear only for a successful refund; otherwise
                    // those views keep their layout visibility.
                    if ("退费成功".equals(carInfo.getStatus())) {
                        viewBinding.money.setVisibility(View.VISIBLE);
                        viewBinding.refundBank.setVisibility(View.VISIBLE);
                        viewBinding.refundDate.setVisibility(View.VISIBLE);
                        viewBinding.money.setText("退费金额：" + carInfo.getMoney() + "元");
                        viewBinding.refundDate.setText("退费时间：" + carInfo.getBacktime());
                        String bankNo = carInfo.getBank_no();
                        if (StringUtils.isEmpty(bankNo)) {
                            viewBinding.refundBank.setText("退费账户：");
                        } else {
                            // Masks the account as its first 3 and last 4 characters, e.g.
                            // "1234567890123456" becomes "123****3456".
                            viewBinding.refundBank.setText("退费账户：" + bankNo.substring(0, 3) + "****" + bankNo.substring(bankNo.length() - 4));
                        }
                    }

                    // Up to three image paths (the permit and two further pictures) are appended
                    // in this order, skipping empty ones.
                    if (!StringUtils.isEmpty(carInfo.getCar_driving_permit())) {
                        ImageAttach imageAttach = new ImageAttach();
                        imageAttach.setPath(carInfo.getCar_driving_permit());
                        imageAttaches.add(imageAttach);
                    }
                    if (!StringUtils.isEmpty(carInfo.getDrive_pic2())) {
                        ImageAttach imageAttach = new ImageAttach();
                        imageAttach.setPath(carInfo.getDrive_pic2());
                        imageAttaches.add(imageAttach);
                    }
                    if (!StringUtils.isEmpty(carInfo.getDrive_pic3())) {
                        ImageAttach imageAttach = new ImageAttach();
                        imageAttach.setPath(carInfo.getDrive_pic3());
                        imageAttaches.add(imageAttach);
                    }
                    if (imageAttaches.size() > 0) {
                        viewBinding.recyclerview.setVisibility(View.VISIBLE);
                        adapter.setNewData(imageAttaches);
                    }

                } else {
                    showLoadStateView(viewBinding.emptyView, 4);
                }
            }
        });
        // Only result code 0 is acted on; it shows a toast and closes the screen, and other codes
        // leave the screen as it is.
        viewModel.<DResult>getLiveData(DResult.class, "deleteCar").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                if (dResult.resultCode == 0) {
                    showToast("删除成功", 3);
                    finish();
                }
            }
        });
    }

    @Override
    public void widgetOnClick(View v) {
        if (v.getId() == viewBinding.modify.getId()) {

            Intent intent = new Intent();
            intent.setClass(context, AddOrEditVehicleInfoActivity.class);
            intent.putExtra("isEdit", true);
            // Hands the loaded record to the edit screen, which is opened with isEdit set to true.
            intent.putExtra("carInfo", carInfo);
            context.startActivity(intent);

        } else if (v.getId() == viewBinding.delete.getId()) {
            // Asks for confirmation and names the plate number; deletion is requested only from
            // the positive button.
            new AGUIDialog.Builder(context)
                    .setContent("您确定要删除该车[" + carInfo.getCar_num() + "]吗？")
                    .setPositiveButton("删除", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            // Sends the owner's user id, record id and name; the outcome arrives
                            // through the "deleteCar" observer.
                            viewModel.deleteCar(carInfo.getUser_id(), carInfo.getId(), carInfo.getName());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveTextColor(R.color.red)
                    .show();
        }

    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onClickRetry() {
        // Runs the same path as the first load: the loading state, then a new fetch with the same
        // id.
        initData();
    }
}
