/*
 * Collects a phone number, SMS code and password twice, checks them, and asks the view model to
 * register. The number field is prefilled from GlobalValue.CURRENT_USER_MOBILE. Requesting a code
 * starts a 60-second countdown that locks the send button; a failed send result, or the
 * countdown's end, unlocks it. The eye toggles show or hide each password field, and the agreement
 * checkbox sets isAgree, which doRegister checks last. Any register result closes the screen, and
 * onViewDestroy cancels the timer.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ActivityRegisterBinding;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.RegisterViewModel;

public class RegisterView extends AGUIMvvMBaseView<ActivityRegisterBinding, RegisterViewModel> {

    private static final String TAG = "RegisterView";
    /**
     * Holds the countdown for the current code request; it is replaced on each send and set to
     * null when the view is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Mirrors agreeCB through its listener and starts false, so registering needs an explicit
     * tick.
     */
    private boolean isAgree = false;
    public RegisterView(Activity activity) {
        super(activity);
    }

    @Override
    public void initIncomingParameters(Intent intent) {

    }

    @Override
    public void initView() {
        if (!StringUtils.isEmpty(GlobalValue.CURRENT_USER_MOBILE)){
            viewBinding.registerUsername.setText(GlobalValue.CURRENT_USER_MOBILE);
            Editable etext = viewBinding.registerUsername.getText();
            // Puts the cursor after the prefilled number rather than at its start.
            viewBinding.registerUsername.setSelection(etext.length());
        }
    }

    @Override
    public void initEvent() {
        viewBinding.registerSendVaild.setOnClickListener(this);
        viewBinding.xieyi.setOnClickListener(this);
        viewBinding.registerSubmit.setOnClickListener(this);
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(this);
        viewBinding.cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewBinding.registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    // Changing the transformation method moves the cursor, so it is set to the end
                    // again; the length used is of the trimmed text.
                    viewBinding.registerPassword.setSelection(viewBinding.registerPassword.getText().toString().trim().length());
                } else {
                    viewBinding.registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    viewBinding.registerPassword.setSelection(viewBinding.registerPassword.getText().toString().trim().length());
                }
            }
        });
        viewBinding.cbEyeTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewBinding.registerPasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    viewBinding.registerPasswordTwo.setSelection(viewBinding.registerPasswordTwo.getText().toString().trim().length());
                } else {
                    viewBinding.registerPasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    viewBinding.registerPasswordTwo.setSelection(viewBinding.registerPasswordTwo.getText().toString().trim().length());
                }
            }
        });

        viewBinding.agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only this listener writes isAgree, and doRegister reads it.
                isAgree = b;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void subscribe() {
        viewModel.<DResult> getLiveData(DResult.class, "Register").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                // Closes the screen whatever the result code is.
                finish();
            }
        });

        viewModel.<DResult> getLiveData(DResult.class, "SmsCode").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                // Result code 1 unlocks the button at once and stops the countdown, so the user
                // does not wait out the 60 seconds; other codes let the countdown continue.
                if (1 == result.resultCode){
                    if (countDownTimer != null){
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
    public void widgetOnClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_item_left_back) {
            finish();
        } else if (id == viewBinding.registerSendVaild.getId()) { //验证码
            // Only an empty number is checked before the countdown starts; length is checked only
            // when registering.
            if (!StringUtils.isEmpty(viewBinding.registerUsername.getText().toString().trim())) {
                getSmsCode();
                viewBinding.registerSendVaild.setEnabled(false);
                viewBinding.registerSendVaild.setClickable(false);
                // Runs 60000 ms with a tick every 1000 ms; a tick with 59980 ms left shows "59"
                // because l / 1000 drops the fraction.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        String vaildCode = String.valueOf(l / 1000);
                        viewBinding.registerSendVaild.setTextColor(context.getResources().getColor(R.color.color_gray));
                        viewBinding.registerSendVaild.setText("发送验证码(" + vaildCode + "秒)");
                    }

                    @Override
                    public void onFinish() {
                        // When the time runs out, the button is enabled again with the resend
                        // label and the primary colour.
                        viewBinding.registerSendVaild.setEnabled(true);
                        viewBinding.registerSendVaild.setClickable(true);
                        viewBinding.registerSendVaild.setText("重新发送");

                        viewBinding.registerSendVaild.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                };
                countDownTimer.start();
            } else {
                showToast("请输入手机号码", 1);
            }

        } else if (id == viewBinding.registerSubmit.getId()) { //注册
            doRegister();
        } else if (id == viewBinding.xieyi.getId()) {
            // Opens the agreement page at a path under GlobalValue.ROOT_CONTEXT.
            viewModel.openWebView(GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/agreement.html");
        }

    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: empty number, number
     * not 11 characters, empty password, empty code, password under 6 or over 16 characters,
     * different passwords, and no agreement. All values are trimmed first, so "abc12 " has length
     * 5 and is rejected.
     */
    private void doRegister() {
        String username = viewBinding.registerUsername.getText().toString().trim();
        String password = viewBinding.registerPassword.getText().toString().trim();
        String passwordTwo = viewBinding.registerPasswordTwo.getText().toString().trim();
        String valid = viewBinding.registerValid.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            showToast("请输入手机号", 1);
            return;
        }

        if (username.length() != 11) {
            showToast("请输入正确的手机号", 1);
            return;
        }

        if (StringUtils.isEmpty(password)) {
            showToast("请输入密码", 1);
            return;
        }

        if (StringUtils.isEmpty(valid)) {
            showToast("请输入短信验证码", 1);
            return;
        }

        if (password.length() < 6) {
            showToast("密码长度不足6位，请重新输入", 1);
            return;
        }
        if (password.length() > 16) {
            showToast("密码长度超过16位，请重新输入", 1);
            return;
        }

        if (!password.equals(passwordTwo)) {
            showToast("两次输入的密码不一致", 1);
            return;
        }

        if (!isAgree){
            showToast("请您先仔细阅读条款并同意才能注册，谢谢！", 1);
            return;
        }

        // The second password is not sent; it is used only for the match check.
        viewModel.doRegister(username, password, valid);
    }

    @Override
    public void onViewDestroy() {
        // Stops the countdown so its callbacks no longer update the button after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClickRetry() {

    }

    private void getSmsCode() {
        String username = viewBinding.registerUsername.getText().toString().trim();
        // Checks the number again so this method stays correct if it is called from somewhere
        // other than the guarded click path.
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码", 1);
            return;
        }
        //获取短信验证码
        viewModel.getSmsCode(username);
    }
}
