/*
 * Shows the details of a refund account passed in by the calling screen, and lets the user request
 * an SMS code and submit a password to bind that account. The incoming record fills the labels.
 * Its phone number goes to the SMS request, and its ID number and phone go to the binding call. A
 * 60-second countdown locks the send-code button between requests. A result code of 0 from binding
 * opens the refund screen and closes this screen and the binding activity.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.ActivityUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.RefundAccountBindingActivity;
import com.sellario.PVehiclePay.activity.VehicleRefundActivity;
import com.sellario.PVehiclePay.databinding.ActivityShowRefundAccountInfoBinding;
import com.sellario.PVehiclePay.model.RefundAccountInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.ShowRefundAccountInfoViewModel;

public class ShowRefundAccountInfoView extends AGUIMvvMBaseView<ActivityShowRefundAccountInfoBinding, ShowRefundAccountInfoViewModel> {
    private CountDownTimer countDownTimer;
    /**
     * Account record read from the "info" extra. initView, widgetOnClick and the binding observer
     * all read it, so it must be set before any of them runs.
     */
    private RefundAccountInfo.ResultDataBean dataBean;

    public ShowRefundAccountInfoView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {
        dataBean = (RefundAccountInfo.ResultDataBean) intent.getSerializableExtra("info");
    }

    @Override
    public void initView() {
        viewBinding.userId.setText("证件号码：" + dataBean.getPapers_code());
        viewBinding.carOwner.setText("车主单位：" + dataBean.getName());
        viewBinding.phoneNum.setText("手机号码：" + dataBean.getContact());
        // The count is followed by a unit suffix, so a car number of 3 shows as 申请车辆：3辆.
        viewBinding.carCount.setText("申请车辆：" + dataBean.getCar_number() + "辆");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        viewBinding.inputType.setOnClickListener(this);
        viewBinding.btnBack.setOnClickListener(this);
        viewBinding.btnBind.setOnClickListener(this);

        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void subscribe() {
        // Only result code 0 is handled here. Any other code leaves the user on this screen and
        // nothing is done.
        viewModel.getLiveData(DResult.class, "binding").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                switch (dResult.resultCode) {
                    case 0x00:
                        // 全局保存账号信息
                        GlobalValue.identificationNumber = dataBean.getPapers_code();

                        Intent intent = new Intent();
                        intent.setClass(context, VehicleRefundActivity.class);
                        context.startActivity(intent);
                        // Finishes the binding activity as well as this view, once the refund
                        // screen has been started.
                        ActivityUtils.finishActivity(RefundAccountBindingActivity.class);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onViewDestroy() {
        // Cancels a running countdown so that its onTick and onFinish callbacks stop touching the
        // button after the view is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void widgetOnClick(View v) {
        if (v.getId() == viewBinding.btnBack.getId()) {
            finish();
        } else if (v.getId() == viewBinding.btnBind.getId()) {
            // Binding sends the ID number and phone from the passed record along with the typed
            // password, with surrounding spaces trimmed.
            viewModel.binding(dataBean.getPapers_code(), dataBean.getContact(), viewBinding.password.getText().toString().trim());
        } else if (v.getId() == viewBinding.inputType.getId()) {
            // Disables the button first so that a second tap cannot start another timer or SMS
            // request while the countdown runs. onFinish enables it again.
            viewBinding.inputType.setEnabled(false);
            viewBinding.inputType.setClickable(false);

            // Counts down 60 000 ms with one tick every 1000 ms.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, so 59 500 ms left shows as 59.
                    String time = String.valueOf(millisUntilFinished / 1000);
                    viewBinding.inputType.setTextColor(context.getResources().getColor(R.color.lightsteelblue));
                    viewBinding.inputType.setText("发送验证码(" + time + "秒)");
                }

                @Override
                public void onFinish() {
                    viewBinding.inputType.setEnabled(true);
                    viewBinding.inputType.setClickable(true);
                    viewBinding.inputType.setText("重新发送");
                    viewBinding.inputType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };
            countDownTimer.start();

            // The SMS request goes out after the timer starts, to the phone number from the passed
            // record.
            viewModel.getSmsCode(dataBean.getContact());
        }
    }
}
