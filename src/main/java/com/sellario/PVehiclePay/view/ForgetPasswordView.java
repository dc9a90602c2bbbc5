/*
 * Drives a password-reset screen. It prefills the phone from GlobalValue.CURRENT_USER_MOBILE and
 * checks the phone before asking the view model for an SMS code. While a code is pending, a
 * 60-second countdown runs on the send button, and submit hands the phone, both passwords and the
 * code to the view model. Clicks registered in initEvent all land in widgetOnClick, and results
 * come back on the "doSubmit" and "SmsCode" live-data keys observed in subscribe. The
 * countDownTimer field is shared by the click handler, the SmsCode observer and onViewDestroy, and
 * the last two cancel it.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ActivityForgetPasswordBinding;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.ForgetPasswordViewModel;

/**
 * 找回密码界面
 */
public class ForgetPasswordView extends AGUIMvvMBaseView<ActivityForgetPasswordBinding, ForgetPasswordViewModel> {

    private static final String TAG = "RegisterView";

    /**
     * Holds the running send-button countdown so the SmsCode observer and onViewDestroy can cancel
     * it; each valid send click replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    public ForgetPasswordView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {

    }

    @Override
    public void initView() {
        // The phone field is prefilled only when a current mobile is stored, and the cursor is
        // moved to the end so further typing appends.
        if(!StringUtils.isEmpty(GlobalValue.CURRENT_USER_MOBILE)){
            viewBinding.phoneNumEt.setText(GlobalValue.CURRENT_USER_MOBILE);
            Editable etable = viewBinding.phoneNumEt.getText();
            viewBinding.phoneNumEt.setSelection(etable.length());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // All three click listeners pass this view, so every click is routed to widgetOnClick.
        viewBinding.submit.setOnClickListener(this);
        viewBinding.registerSendVaild.setOnClickListener(this);
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(this);
        // Toggling the eye checkbox switches the first password field between plain and masked
        // text. The cursor is then set to the trimmed length, so for "abc  " (length 5) it lands
        // at 3, not at the end.
        viewBinding.cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewBinding.registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.registerPassword.setSelection(viewBinding.registerPassword.getText().toString().trim().length());
                } else {
                    viewBinding.registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.registerPassword.setSelection(viewBinding.registerPassword.getText().toString().trim().length());
                }
            }
        });
        // Same show/hide toggle for the confirmation password field.
        viewBinding.cbEyeTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewBinding.registerPasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.registerPasswordTwo.setSelection(viewBinding.registerPasswordTwo.getText().toString().trim().length());
                } else {
                    viewBinding.registerPasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.registerPasswordTwo.setSelection(viewBinding.registerPasswordTwo.getText().toString().trim().length());
                }
            }
        });
    }

    @Override
    public void subscribe() {
        // Any submit result closes the screen; resultCode is not inspected here.
        viewModel.getLiveData(DResult.class, "doSubmit").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult o) {
                finish();
            }
        });

        viewModel.getLiveData(DResult.class, "SmsCode").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                // A resultCode of 1 stops the countdown early and restores the button's enabled
                // state, resend text and primary color, so the user can request again at once.
                if (1 == dResult.resultCode) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    viewBinding.registerSendVaild.setEnabled(true);
                    viewBinding.registerSendVaild.setClickable(true);
                    viewBinding.registerSendVaild.setText("重新发送");
                    viewBinding.registerSendVaild.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }
        });

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void widgetOnClick(View view) {
        int id = view.getId();
        // The back button is matched by a fixed resource id, while the other buttons are compared
        // against the ids of the bound views.
        if (id == R.id.titlebar_item_left_back) {
            finish();
        } else if (id == viewBinding.registerSendVaild.getId()) {//发送验证码
            // The phone must be non-empty and exactly 11 characters after trimming. For example, a
            // 10-character entry only shows the error toast, and no code is requested and no timer
            // starts.
            if (StringUtils.isEmpty(viewBinding.phoneNumEt.getText().toString().trim())) {
                showToast("请输入手机号码", Toast.LENGTH_LONG);
                return;
            }
            if (viewBinding.phoneNumEt.getText().toString().trim().length() != 11) {
                showToast("请输入正确的手机号码", Toast.LENGTH_LONG);
                return;
            }
            // The request goes out first, then the button stays disabled until onFinish or the
            // SmsCode observer re-enables it.
            getSmsCode();
            viewBinding.registerSendVaild.setEnabled(false);
            viewBinding.registerSendVaild.setClickable(false);
            //设置倒计时，60秒
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds come from integer division, so 59500 ms remaining shows 59 and
                    // the last tick before finishing may show 0 or 1.
                    String seconds = String.valueOf((int) (millisUntilFinished / 1000));
                    viewBinding.registerSendVaild.setTextColor(context.getResources().getColor(R.color.color_gray));
                    viewBinding.registerSendVaild.setText("发送验证码(" + seconds + "秒)");
                }

                @Override
                public void onFinish() {
                    // Restores the button to its clickable, resend-labelled, primary-colored state
                    // once the full 60 seconds have elapsed.
                    viewBinding.registerSendVaild.setEnabled(true);
                    viewBinding.registerSendVaild.setClickable(true);
                    viewBinding.registerSendVaild.setText("重新发送");
                    viewBinding.registerSendVaild.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };
            countDownTimer.start();
        } else if (id == viewBinding.submit.getId()) {//提交申请
            doSubmit();
        }
    }

    /**
     * 提交申请
     */
    private void doSubmit() {
        // The four values are only trimmed. No emptiness or password-match check is made here
        // before viewModel.doSubmit.
        String userName = viewBinding.phoneNumEt.getText().toString().trim();
        String password = viewBinding.registerPassword.getText().toString().trim();
        String passwordTwo = viewBinding.registerPasswordTwo.getText().toString().trim();
        String code = viewBinding.registerValid.getText().toString().trim();
        viewModel.doSubmit(userName, password, passwordTwo, code);
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // Reads the same trimmed phone that widgetOnClick has just validated.
        String userName = viewBinding.phoneNumEt.getText().toString().trim();
        viewModel.getSmsCode(userName);
    }

    @Override
    public void onViewDestroy() {
        // Cancelling stops ticks that would keep updating the binding after the view is destroyed,
        // and nulling the field makes a late SmsCode result skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}
