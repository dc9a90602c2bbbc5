/*
 * Shows the car owner's basic profile and offers two actions: edit, or unbind the account.
 * loadData fetches through BasicInfoViewModel, and the "data" observer keeps the result in
 * carOwnerInfo and fills the masked name, phone, organization type and proof photo. Edit passes
 * carOwnerInfo to EditBasicInfoActivity, and onRestart fetches again so the screen stays current.
 * Unbinding asks for confirmation first. A successful result on "unbind" opens
 * RefundAccountBindingActivity and finishes the host activity.
 */
package com.sellario.PVehiclePay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseLazyloadFragment;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.EditBasicInfoActivity;
import com.sellario.PVehiclePay.activity.RefundAccountBindingActivity;
import com.sellario.PVehiclePay.databinding.FragmentBasicInfoBinding;
import com.sellario.PVehiclePay.model.CarOwnerInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.BasicInfoViewModel;

/**
 * 信息展示界面
 */
public class BasicInfoFragment extends AGUIMvvMBaseLazyloadFragment<FragmentBasicInfoBinding, BasicInfoViewModel> {

    /**
     * Set by the "data" observer and passed as the "info" extra to EditBasicInfoActivity.
     */
    private CarOwnerInfo carOwnerInfo;

    @Override
    public void initIncomingParameters(Intent intent, Bundle savedInstanceState) {

    }

    /**
     * The info and action layouts stay hidden until the first successful load makes them visible.
     */
    @Override
    public void initView() {
        viewBinding.info.setVisibility(View.GONE);
        viewBinding.optLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        viewBinding.editInfo.setOnClickListener(this);
        viewBinding.unbind.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Success hides this load state, and any non-zero result code switches it to state 4.
        showLoadStateView(viewBinding.emptyView, 1);
        viewModel.fetchBasicInfo();
    }

    @Override
    public void subscribe() {
        viewModel.getLiveData(DResult.class,"data").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult data) {
                if (data.resultCode == 0) {
                    hideLoadStateView(viewBinding.emptyView);
                    viewBinding.info.setVisibility(View.VISIBLE);
                    viewBinding.optLayout.setVisibility(View.VISIBLE);
                    carOwnerInfo = (CarOwnerInfo) data.data;
                    // Only enterprise or agency users have an organization type, so the row is
                    // hidden for every other user type.
                    if ("企业机关".equals(carOwnerInfo.getUser_type())) {
                        viewBinding.organizationType.setText("机构类型：" + carOwnerInfo.getEnterprise_type_name());
                    } else {
                        viewBinding.organizationType.setVisibility(View.GONE);
                    }
                    // Stored globally because BankInfoFragment reads it as the holder name in its
                    // account update request.
                    GlobalValue.carOwner = carOwnerInfo.getName();
                    String carOwner = "";
                    // A non-empty name shrinks to its first character plus "*". An empty name
                    // leaves the label with no value.
                    if (!StringUtils.isEmpty(GlobalValue.carOwner)) {
                        carOwner = GlobalValue.carOwner.charAt(0) + "*";
                    }
                    if ("企业机关".equals(carOwnerInfo.getUser_type())) {
                        viewBinding.ownerUnit.setText("车主单位：" + GlobalValue.carOwner);
                    } else {
                        viewBinding.ownerUnit.setText("车主单位：" + carOwner);
                    }
                    String contact = carOwnerInfo.getContact();
                    if (!StringUtils.isEmpty(contact) && contact.length() >= 7) {
                        // Keeps the first 3 characters and everything from index 7 on, e.g.
                        // 13812345678 -> 138****5678. Shorter values leave the label blank.
                        viewBinding.phoneNum.setText("手机号码：" + contact.substring(0, 3) + "****" + contact.substring(7));
                    } else {
                        viewBinding.phoneNum.setText("手机号码：");
                    }
                    String prove_pic = carOwnerInfo.getProve_pic();
                    // The proof photo loads with rounded corners only when a URL is present.
                    // Otherwise the view keeps its layout visibility.
                    if (!StringUtils.isEmpty(prove_pic)) {
                        viewBinding.certificatePhoto.setVisibility(View.VISIBLE);
                        ImageLoader.getHelper().with(mActivity)
                                .rectRoundCorner(20)
                                .url(prove_pic)
                                .scale(1)
                                .dontAnimate()
                                .into(viewBinding.certificatePhoto);
                    }
                } else {
                    showLoadStateView(viewBinding.emptyView, 4);
                }
            }
        });
        viewModel.getLiveData(DResult.class,"unbind").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult data) {
                if (data.resultCode == 0) {
                    // Once unbinding succeeds, the user is taken to the refund-account binding
                    // screen, and this host activity closes.
                    startActivity(RefundAccountBindingActivity.class);
                    getAttachActivity().finish();
                }
            }
        });
    }

    /**
     * Fetching again on restart shows any changes saved in EditBasicInfoActivity.
     */
    @Override
    public void onRestart() {
        viewModel.fetchBasicInfo();
    }

    @Override
    public void widgetOnClick(View v) {
        int id = v.getId();
        if (id == viewBinding.editInfo.getId()) {
            Intent intent = new Intent();
            intent.setClass(getAttachActivity(), EditBasicInfoActivity.class);
            intent.putExtra("info", carOwnerInfo);
            startActivity(intent);
        } else if (id == viewBinding.unbind.getId()) {
            // Unbinding happens only through the red "解绑" button. "取消" just closes the dialog.
            new AGUIDialog.Builder(getAttachActivity())
                    .setContent("您确定要解除绑定吗？")
                    .setPositiveButton("解绑", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            // The result of this request arrives in the "unbind" observer
                            // registered in subscribe.
                            viewModel.unbind();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setPositiveTextColor(R.color.red).show();
        }
    }

    @Override
    public void onClickRetry() {
        loadData();
    }

    @Override
    public void onViewDestroy() {

    }

}
