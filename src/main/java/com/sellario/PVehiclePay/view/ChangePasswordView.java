/*
 * Drives the change-password screen: three password fields, each with its own eye checkbox that
 * toggles masking, plus clear and submit buttons whose clicks arrive through widgetOnClick. Submit
 * trims the three entries and hands them to ChangePasswordViewModel. subscribe observes the view
 * model's "ChangePassword" result once and closes the screen when it arrives. The base class
 * supplies the viewBinding and viewModel that initEvent and subscribe use.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.databinding.ActivityChangePasswordBinding;
import com.sellario.PVehiclePay.viewmodel.ChangePasswordViewModel;

/**
 * 修改密码界面
 */
public class ChangePasswordView extends AGUIMvvMBaseView<ActivityChangePasswordBinding, ChangePasswordViewModel> {

    private static final String TAG = "ChangePasswordView";

    private static final int MSG_CHANGE_PASSWORD_SUCCESS = 1000; // 修改密码成功
    private static final int MSG_CHANGE_PASSWORD_FAILED = 1001; // 修改密码失败


    public ChangePasswordView(Activity context) {
        super(context);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void initEvent() {

        // Both buttons use this view as their listener, so their clicks reach widgetOnClick, which
        // tells them apart by id.
        viewBinding.btnClear.setOnClickListener(this);
        viewBinding.btnSubmit.setOnClickListener(this);

        // 密码可见性的眼睛
        viewBinding.cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. The cursor is
                // then set to the trimmed text length so it sits at the end after the swap. The
                // two listeners below do the same for the new-password and repeat fields.
                if(isChecked){
                    viewBinding.inputOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.inputOldPassword.setSelection(viewBinding.inputOldPassword.getText().toString().trim().length());
                }else{
                    viewBinding.inputOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.inputOldPassword.setSelection(viewBinding.inputOldPassword.getText().toString().trim().length());
                }
            }
        });

        viewBinding.newCbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    viewBinding.inputNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.inputNewPassword.setSelection(viewBinding.inputNewPassword.getText().toString().trim().length());
                }else{
                    viewBinding.inputNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.inputNewPassword.setSelection(viewBinding.inputNewPassword.getText().toString().trim().length());
                }
            }
        });

        viewBinding.sureCbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    viewBinding.inputNewPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewBinding.inputNewPasswordAgain.setSelection(viewBinding.inputNewPasswordAgain.getText().toString().trim().length());
                }else{
                    viewBinding.inputNewPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewBinding.inputNewPasswordAgain.setSelection(viewBinding.inputNewPasswordAgain.getText().toString().trim().length());
                }
            }
        });

        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void subscribe() {
        // observeOnce handles a single emission, and any DResult value closes the screen, whatever
        // it holds. The cast requires the hosting Activity to be a LifecycleOwner.
        viewModel.getLiveData(DResult.class, "ChangePassword").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                finish();
            }
        });
    }

    @Override
    public void widgetOnClick(View view) {
        int viewId = view.getId();
        if(viewId == viewBinding.btnSubmit.getId()){
            changePasswordSubmit();
        }else if(viewId == viewBinding.btnClear.getId()){
            // Clear empties all three fields but leaves the eye checkboxes, and so the masking, as
            // they are.
            viewBinding.inputOldPassword.getEditableText().clear();
            viewBinding.inputNewPassword.getEditableText().clear();
            viewBinding.inputNewPasswordAgain.getEditableText().clear();
        }
    }

    /**
     * 修改密码提交
     */
    private void changePasswordSubmit() {
        // Values are trimmed, so leading or trailing spaces never reach the view model. This view
        // does no checks of its own before handing them over.
        String oldPassword = viewBinding.inputOldPassword.getText().toString().trim();               // 原始密码
        String newPassword = viewBinding.inputNewPassword.getText().toString().trim();               // 新密码
        String newPasswordAgain = viewBinding.inputNewPasswordAgain.getText().toString().trim();     // 再次输入密码
        viewModel.changePasswordSubmit(oldPassword, newPassword, newPasswordAgain);
    }


    @Override
    public void onClickRetry() {

    }

    @Override
    public void initIncomingParameters(Intent callIntent) {

    }

    @Override
    public void initData() {

    }

}
