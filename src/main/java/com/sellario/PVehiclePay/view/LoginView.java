/*
 * Runs the login screen, where one input field serves as either the password or the SMS code
 * depending on the mode. isUsePasswordLogin starts from the IS_USE_PASSWORD intent extra and is
 * flipped by the login-type button. That flag decides how changeLoginType lays out the fields and
 * whether submit calls doLogin or doLoginBySmsCode. Clicks are routed to widgetOnClick, and
 * results return on the "login" and "SmsCode" live-data keys observed in subscribe. A 60-second
 * send-button countdown lives in countDownTimer and is cancelled by the SmsCode observer or
 * onViewDestroy, while onResume refills the username from GlobalValue.CURRENT_USER_MOBILE on every
 * return to the screen.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.ActivityUtils;
import com.sellario.CommonUtils.BarUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.ForgetPasswordActivity;
import com.sellario.PVehiclePay.activity.MainActivity;
import com.sellario.PVehiclePay.activity.RegisterActivity;
import com.sellario.PVehiclePay.databinding.ActivityLoginBinding;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.LoginViewModel;

import java.util.Calendar;
import java.util.Date;

/**
 * 登录主界面
 */
public class LoginView extends AGUIMvvMBaseView<ActivityLoginBinding, LoginViewModel> {

    private static final String TAG = "LoginView";

    /**
     * Current send-button countdown, kept so the SmsCode observer and onViewDestroy can cancel it;
     * replaced on each valid send click.
     */
    private CountDownTimer countDownTimer;

    /**
     * True selects password login and false selects SMS-code login; changeLoginType and the submit
     * branch of widgetOnClick both read it.
     */
    private boolean isUsePasswordLogin;

    public LoginView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {
        // When the extra is absent the default false applies, so the screen opens in SMS-code
        // mode.
        isUsePasswordLogin = intent.getBooleanExtra("IS_USE_PASSWORD", false);
    }

    @Override
    public void initView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.logo.getLayoutParams();
        // Pushes the logo below the status bar: the top margin is dp2px(50) plus the status bar
        // height.
        layoutParams.topMargin = dp2px(50) + BarUtils.getStatusBarHeight();
        viewBinding.logo.setLayoutParams(layoutParams);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        viewBinding.tvCopyright.setText("Copyright©" + year + " All Rights Reserved");

        // Lays out hints, icons and masking for the mode taken from the intent.
        changeLoginType();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        viewBinding.loginSubmit.setOnClickListener(this);
        viewBinding.loginRegister.setOnClickListener(this);
        viewBinding.forgetPassword.setOnClickListener(this);
        viewBinding.sendVaild.setOnClickListener(this);
        viewBinding.loginType.setOnClickListener(this);
        viewBinding.noLogin.setOnClickListener(this);

        // The eye checkbox is only visible in password mode, because changeLoginType hides it for
        // SMS login.
        viewBinding.cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewBinding.loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.loginPassword.setSelection(viewBinding.loginPassword.getText().toString().trim().length());
                } else {
                    viewBinding.loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.loginPassword.setSelection(viewBinding.loginPassword.getText().toString().trim().length());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume and overwrites whatever the user typed. Unlike the reset
        // screen's prefill, there is no empty check before setting the text.
        viewBinding.loginUsername.setText(GlobalValue.CURRENT_USER_MOBILE);
        Editable etable = viewBinding.loginUsername.getText();
        viewBinding.loginUsername.setSelection(etable.length());
    }

    @Override
    public void subscribe() {
        viewModel.getLiveData(DResult.class, "login").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult o) {
                // Only resultCode 0 leaves the screen. MainActivity is started only if it is not
                // already in the activity stack, so an existing instance is not duplicated before
                // login finishes.
                if (o.resultCode == 0) {
                    if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                    }
                    finish();
                }
            }
        });

        viewModel.getLiveData(DResult.class, "SmsCode").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                // A resultCode of 1 ends the countdown early and restores the send button so
                // another code can be requested immediately.
                if (1 == dResult.resultCode) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    viewBinding.sendVaild.setEnabled(true);
                    viewBinding.sendVaild.setClickable(true);
                    viewBinding.sendVaild.setText("重新发送");
                    viewBinding.sendVaild.setTextColor(context.getResources().getColor(R.color.colorPrimary));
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
        if (id == viewBinding.loginSubmit.getId()) {//提交登录
            // The same submit button calls a different view-model method depending on the current
            // mode.
            if (isUsePasswordLogin) {
                doLogin();
            } else {
                doLoginBySmsCode();
            }
        } else if (id == viewBinding.loginRegister.getId()) {
            // Register and forgot-password screens open on top of login without finishing it, so
            // returning triggers onResume and refills the username.
            context.startActivity(new Intent(context, RegisterActivity.class));
        } else if (id == viewBinding.forgetPassword.getId()) {
            Intent intent = new Intent();
            intent.setClass(context, ForgetPasswordActivity.class);
            context.startActivity(intent);
        } else if (id == viewBinding.sendVaild.getId()) {//发送验证码
            // Same rule as the reset screen: trimmed phone must be non-empty and exactly 11
            // characters before any code is requested or the timer starts.
            if (StringUtils.isEmpty(viewBinding.loginUsername.getText().toString().trim())) {
                showToast("请先输入手机号码", Toast.LENGTH_LONG);
                return;
            }
            if (viewBinding.loginUsername.getText().toString().trim().length() != 11) {
                showToast("请先输入正确的手机号码", Toast.LENGTH_LONG);
                return;
            }
            getSmsCode();
            viewBinding.sendVaild.setEnabled(false);
            viewBinding.sendVaild.setClickable(false);
            //设置倒计时，60秒
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String seconds = String.valueOf((int) (millisUntilFinished / 1000));
                    viewBinding.sendVaild.setTextColor(context.getResources().getColor(R.color.color_gray));
                    viewBinding.sendVaild.setText(seconds + "秒");
                }

                @Override
                public void onFinish() {
                    viewBinding.sendVaild.setEnabled(true);
                    viewBinding.sendVaild.setClickable(true);
                    viewBinding.sendVaild.setText("重新发送");
                    viewBinding.sendVaild.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };
            countDownTimer.start();
        } else if (id == viewBinding.loginType.getId()) {//切换登录方式
            // Flipping the flag and relaying out also clears the shared field, discarding anything
            // typed in the previous mode.
            isUsePasswordLogin = !isUsePasswordLogin;
            changeLoginType();
        } else if (id == viewBinding.noLogin.getId()) {
            // Opens MainActivity without the stack check used after login and without finishing
            // this screen.
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    private void changeLoginType() {
        // The shared field is emptied first so a typed password is never submitted as a code or
        // the other way round.
        viewBinding.loginPassword.getText().clear();
        if (isUsePasswordLogin) {
            viewBinding.loginUsername.setHint("手机号");
            viewBinding.loginPassword.setHint("密码");
            viewBinding.sendVaild.setVisibility(View.GONE);
            viewBinding.cbEye.setVisibility(View.VISIBLE);

            viewBinding.loginTypeImg.setImageResource(R.drawable.login_type_sms);
            viewBinding.loginTypeTv.setText("短信登录");
            viewBinding.userIcon.setImageResource(R.drawable.login_icon_user);
            viewBinding.passwordIcon.setImageResource(R.drawable.login_icon_code);
            // Password mode masks the field, while SMS mode shows the code in plain text. After
            // the clear, both setSelection calls place the cursor at 0.
            viewBinding.loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewBinding.loginPassword.setSelection(viewBinding.loginPassword.getText().toString().trim().length());

        } else {
            viewBinding.loginUsername.setHint("手机号");
            viewBinding.loginPassword.setHint("验证码");
            viewBinding.sendVaild.setVisibility(View.VISIBLE);
            viewBinding.cbEye.setVisibility(View.GONE);

            viewBinding.loginTypeImg.setImageResource(R.drawable.login_type_password);
            viewBinding.loginTypeTv.setText("密码登录");
            viewBinding.userIcon.setImageResource(R.drawable.login_icon_phone);
            viewBinding.passwordIcon.setImageResource(R.drawable.login_icon_verify);
            viewBinding.loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewBinding.loginPassword.setSelection(viewBinding.loginPassword.getText().toString().trim().length());
        }
    }


    /**
     * 执行登录操作
     */
    private void doLogin() {
        // In password mode the shared field holds the password.
        String username = viewBinding.loginUsername.getText().toString().trim();
        String password = viewBinding.loginPassword.getText().toString().trim();
        viewModel.doLogin(username, password);
    }

    /**
     * 发送短信验证码
     */
    private void getSmsCode() {
        String username = viewBinding.loginUsername.getText().toString().trim();
        viewModel.getSmsCode(username);
    }


    /**
     * 执行短信登录操作
     */
    private void doLoginBySmsCode() {
        // In SMS mode the shared loginPassword field holds the verification code, which is why it
        // is read as the second argument.
        String username = viewBinding.loginUsername.getText().toString().trim();
        String password = viewBinding.loginPassword.getText().toString().trim();
        viewModel.doLoginBySmsCode(username, password);
    }


    @Override
    public void onViewDestroy() {
        // Stops any pending ticks from updating the binding after destruction, and nulls the field
        // so a late SmsCode result skips the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}
