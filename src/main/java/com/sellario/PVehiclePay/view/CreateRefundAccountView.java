/*
 * Drives a registration form for a refund account. It prefills the ID number, name and phone from
 * the launching intent, tracks the user's choices of user type, organization type, refund channel
 * and bank, and requests an SMS code with a 60-second resend lockout. On confirm it validates the
 * form and passes a parameter map to the view model. The fields carOwnerType, organizationType,
 * bankId, walletType and isAgree are written by the listeners set in initEvent and by the
 * bottom-sheet dialog, then read by register. Replies arrive on the "register" and
 * "SocialSecurityCardInfo" live-data keys subscribed in subscribe.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.VehicleRefundActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.adapter.StringAdapter;
import com.sellario.PVehiclePay.databinding.ActivityCreateRefundAcountBinding;
import com.sellario.PVehiclePay.databinding.DialogBottomSheetBinding;
import com.sellario.PVehiclePay.model.SocialSecurityCardInfo;
import com.sellario.PVehiclePay.utils.BankDictionariesUtils;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.utils.InputCapLowerToUpper;
import com.sellario.PVehiclePay.viewmodel.CreateRefundAccountViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen logic bound to the refund-account layout. It relies on the base class calling
 * initIncomingParameters before initView, because initView copies the three intent values into the
 * inputs.
 */
public class CreateRefundAccountView extends AGUIMvvMBaseView<ActivityCreateRefundAcountBinding, CreateRefundAccountViewModel> {
    private String idNum;// 身份证号
    private String name;// 姓名
    private String phone;// 手机号

    /**
     * Organization names shown in the bottom sheet, filled by initData. The list position plus one
     * becomes organizationType, so the order of entries is part of the value sent to the server.
     */
    private final List<String> organizations = new ArrayList<>();
    /**
     * Set by the user-type radio group to 1 (personal), 2 (enterprise), 3 (Hong Kong, Macau or
     * Taiwan) or 4 (passport); -1 means nothing is chosen yet, and register rejects that value.
     */
    private int carOwnerType = -1;// 用户类型
    /**
     * Ranges from 1 to 7 after a pick in the organization sheet, and stays -1 until then. register
     * only checks it when carOwnerType is 2.
     */
    private int organizationType = -1;// 机构类型
    /**
     * Filled from the bank sheet by name lookup or from social security card info. It is reset to
     * -1 whenever the refund channel changes, so a bank picked for one channel is never sent for
     * the other.
     */
    private int bankId = -1;// 银行id
    private int walletType = 0;// 钱包类型，0：银行；1：数字货币
    private boolean isAgree;//是否同意协议
    /**
     * Kept so onViewDestroy can cancel a running countdown before the views it updates are gone.
     */
    private CountDownTimer countDownTimer;

    public CreateRefundAccountView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {
        idNum = intent.getStringExtra("ID_NUM");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void initView() {
        viewBinding.idNum.setText(idNum);
        viewBinding.etCarOwner.setText(name);
        viewBinding.phoneNum.setText(phone);
        // Checking the bank option fires the refund-channel listener only if initEvent has already
        // attached it. Otherwise walletType simply keeps its default of 0, which matches this
        // selection.
        viewBinding.rbBank.setChecked(true);
        // Only the display changes to upper case; getText still returns what was typed, and that
        // raw text is what register sends as papers_code.
        viewBinding.idNum.setTransformationMethod(new InputCapLowerToUpper());

        // The agreement sentence is 25 characters long. Span 1 covers indices 7 to 13, starting at
        // the first opening bracket, and span 2 covers indices 16 to 24. Each span opens a
        // different agreement page in TextViewSpan.onClick.
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并接受《用户注册协议》和《个人信息授权书》");
        builder.setSpan(new TextViewSpan(1), 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextViewSpan(2), 16, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.xieyi.setText(builder);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans,
        // and neither agreement link would respond.
        viewBinding.xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initEvent() {
        // 设置关闭返回
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.rgUserType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the personal type asks the view model for social security card info. The
                // reply may prefill the bank and account number, and the other types leave those
                // fields untouched.
                if (checkedId == viewBinding.rbPersonal.getId()) {// 个人
                    carOwnerType = 1;
                    hideOrganizationType();
                    viewModel.getSocialSecurityCardInfo(idNum, name);// 获取社会保障卡信息
                } else if (checkedId == viewBinding.rbEnterprise.getId()) {// 企业
                    carOwnerType = 2;
                    showOrganizationType();
                } else if (checkedId == viewBinding.rbHMT.getId()) {// 港澳台
                    carOwnerType = 3;
                    hideOrganizationType();
                } else if (checkedId == viewBinding.rbPassport.getId()) {// 护照
                    carOwnerType = 4;
                    hideOrganizationType();
                }
            }
        });
        viewBinding.refundChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == viewBinding.rbBank.getId()) {
                    walletType = 0;
                    viewBinding.llWallet.setVisibility(View.GONE);
                    viewBinding.llBankNum.setVisibility(View.VISIBLE);
                } else if (checkedId == viewBinding.rbDigitalWallet.getId()) {
                    walletType = 1;
                    viewBinding.llBankNum.setVisibility(View.GONE);
                    viewBinding.llWallet.setVisibility(View.VISIBLE);
                }
                viewBinding.bankSelect.setText(""); // 重置开户银行
                viewBinding.etBranchName.setText("");  // 重置支行名称
                viewBinding.etBankNum.setText(""); // 重置账号
                // Clearing bankId together with the bank text means register will report that no
                // bank is chosen until the user picks again.
                bankId = -1;
            }
        });
        viewBinding.agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked at the end of register, after every other validation has passed.
                isAgree = isChecked;
            }
        });
        // All five views share this class as their listener, so widgetOnClick tells them apart by
        // view id.
        viewBinding.organizationSelect.setOnClickListener(this);
        viewBinding.btnBack.setOnClickListener(this);
        viewBinding.btnSure.setOnClickListener(this);
        viewBinding.bankSelect.setOnClickListener(this);

        //获取验证码监听
        viewBinding.getCode.setOnClickListener(this);

        viewBinding.ktszhb.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Seven entries, so picking "其他" at position 6 gives organizationType 7, the value
        // register treats as needing a typed organization name.
        organizations.add("企业法人");
        organizations.add("企业非法人");
        organizations.add("股份合作制");
        organizations.add("集体所有制");
        organizations.add("全民所有制");
        organizations.add("社团法人");
        organizations.add("其他");
    }

    @Override
    public void subscribe() {
        // 注册
        viewModel.getLiveData(DResult.class, "register").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult response) {
                // A result code of 0 counts as success. Any other code leaves the user on the form
                // with their input kept.
                if (response.resultCode == 0) {
                    // The ID number is read from the input at this moment rather than from idNum,
                    // so any edit the user made is what gets stored globally.
                    GlobalValue.identificationNumber = viewBinding.idNum.getText().toString().trim();
                    showToast("注册成功", 3);
                    Intent intent = new Intent();
                    intent.setClass(context, VehicleRefundActivity.class);
                    context.startActivity(intent);
                    finish();
                }
            }
        });

        //获取社会保障卡信息
        viewModel.getLiveData(DResult.class, "SocialSecurityCardInfo").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult response) {
                if (response.resultCode == 0) {
                    // The data is cast to the card-info bean, so this key must only carry that
                    // type. The returned bank type id also selects the bank name shown through the
                    // bank dictionary.
                    SocialSecurityCardInfo.ResultDataBean cardInfo = (SocialSecurityCardInfo.ResultDataBean) response.data;

                    bankId = cardInfo.getBank_type();
                    viewBinding.etBankNum.setText(cardInfo.getBank_no());
                    viewBinding.bankSelect.setText(BankDictionariesUtils.getBankNameById(bankId));
                }
            }
        });
    }

    @Override
    public void widgetOnClick(View view) {
        int id = view.getId();
        if (id == viewBinding.organizationSelect.getId()) {
            // The same dialog builder serves both pickers: type 1 lists organizations and type 2
            // lists banks.
            showBankSelectDialog(1);
        } else if (id == viewBinding.btnBack.getId()) {
            finish();
        } else if (id == viewBinding.btnSure.getId()) {
            register();
        } else if (id == viewBinding.bankSelect.getId()) {
            showBankSelectDialog(2);
        }
        else if (id == viewBinding.getCode.getId())   //点击获取验证码
        {
            // The phone is checked for emptiness first and then for length. Any trimmed value of
            // 11 or more characters is accepted, while a 10-digit entry is rejected.
            if (StringUtils.isEmpty(viewBinding.phoneNum.getText().toString().trim())) {
                showToast("请填写手机号码", 1);
                return;
            }
            if (viewBinding.phoneNum.getText().toString().trim().length() < 11) {
                showToast("请填写正确的手机号码", 1);
                return;
            }
            viewModel.getSmsCode(viewBinding.phoneNum.getText().toString().trim());
            // The button stays disabled until the timer's onFinish, so a second press cannot start
            // a second timer while one is running.
            viewBinding.getCode.setEnabled(false);
            viewBinding.getCode.setClickable(false);

            // Runs for 60 seconds and ticks about once per second. The button text shows the whole
            // seconds left, for example 45300 ms remaining is shown as 45.
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String leftSeconds = String.valueOf(millisUntilFinished / 1000);
                    viewBinding.getCode.setTextColor(context.getResources().getColor(R.color.lightsteelblue));
                    viewBinding.getCode.setText("发送验证码(" + leftSeconds + "秒)");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the button is re-enabled, relabelled for resending
                    // and given back its primary color.
                    viewBinding.getCode.setEnabled(true);
                    viewBinding.getCode.setClickable(true);
                    viewBinding.getCode.setText("重新发送");
                    viewBinding.getCode.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }.start();
        }else if(id == viewBinding.ktszhb.getId())
        {
            // Uses the application context, so the new-task flag further down is required to start
            // an activity from it.
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", "https://www.vehiclepay.example/openbtc.html");
            intent.putExtra("title", "如何开通数字货币");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    /**
     * Validates the form in a fixed order and shows the first failing rule as a toast, with no
     * request made in that case. Only when every check passes does it build the parameter map for
     * the view model.
     */
    private void register() {
        String papers_code = viewBinding.idNum.getText().toString().trim();
        String name = viewBinding.etCarOwner.getText().toString().trim();
        String organization = viewBinding.organizationOther.getText().toString().trim();
        String password = viewBinding.loginPassword.getText().toString().trim();
        String confirmPassword = viewBinding.confirmPassword.getText().toString().trim();
        String contact = viewBinding.phoneNum.getText().toString().trim();
        String branchName = viewBinding.etBranchName.getText().toString().trim();
        String bankNum = viewBinding.etBankNum.getText().toString().trim();
        String walletNum = viewBinding.etWalletNum.getText().toString().trim();
        String SmsCode = viewBinding.smsCode.getText().toString().trim();

        if (carOwnerType == -1) {
            showToast("请选择用户类型", 1);
            return;
        }

        if (StringUtils.isEmpty(name)) {
            showToast("请填写车主单位", 1);
            return;
        }
        // Organization type, its custom name and the branch name are required only for
        // enterprises. Other user types skip all three checks.
        if (carOwnerType == 2) {
            if (organizationType == -1) {
                showToast("请选择机构类型", 1);
                return;
            }
            // A value of 7 is the last organization entry, whose free-text name field is made
            // visible by the picker.
            if (organizationType == 7 && StringUtils.isEmpty(organization)) {
                showToast("请填写机构名称", 1);
                return;
            }
            if (StringUtils.isEmpty(branchName)) {
                showToast("请填写支行名称", 1);
                return;
            }
        }
        if (StringUtils.isEmpty(contact)) {
            showToast("请填写手机号码", 1);
            return;
        }
        if (StringUtils.isEmpty(contact)) {
            showToast("请填写手机号码", 1);
            return;
        }
        // Every refund channel needs a bank id, including the digital wallet, where it is sent as
        // wallet_bank.
        if (bankId == -1) {
            showToast("请选择开户银行", 1);
            return;
        }
        // walletType 0 requires a bank account number and 1 requires a wallet number. Only the
        // input for the active channel is checked.
        if (walletType == 0)
        {
            if (StringUtils.isEmpty(bankNum)) {
                showToast("请填写银行账号", 1);
                return;
            }
        }
        else
        {
            if (StringUtils.isEmpty(walletNum)) {
                showToast("请填写数字货币钱包号", 1);
                return;
            }
        }
        if (StringUtils.isEmpty(password)) {
            showToast("请填写登录密码", 1);
            return;
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            showToast("请填写确认密码", 1);
            return;
        }
        // Both password values are trimmed before comparison, so values that differ only in
        // leading or trailing spaces count as equal.
        if (!password.equals(confirmPassword)) {
            showToast("两次输入的登录密码不一致", 1);
            return;
        }
        if (StringUtils.isEmpty(SmsCode)) {
            showToast("请填写手机验证码", 1);
            return;
        }
        if (!isAgree) {
            showToast("请您先仔细阅读条款并同意才能注册，谢谢！", 1);
            return;
        }

        // Keys in this map are the request parameter names handed to viewModel.register.
        Map<String, Object> params = new HashMap<>();
        params.put("papers_code", papers_code);
        params.put("user_type", carOwnerType);
        params.put("name", name);
        // The enterprise fields are added only for enterprises, and enterprise_name only when the
        // "other" type was chosen.
        if (carOwnerType == 2) {
            params.put("enterprise_type", organizationType);
            if (organizationType == 7) {
                params.put("enterprise_name", organization);
            }
        }
        params.put("password", password);
        params.put("password2", confirmPassword);
        params.put("contact", contact);
        params.put("bank_addr", branchName);
        params.put("ValidateCode", SmsCode);
        params.put("wallet_type", walletType);
        params.put("bank_no", bankNum);
        params.put("client_type", 3);
        // The bank id goes under bank_type for bank accounts and under wallet_bank for wallets,
        // and the wallet number is sent only in the wallet case.
        if (walletType == 0)
        {
            params.put("bank_type", bankId);
        }
        else
        {
            params.put("wallet_bank", bankId);
            params.put("wallet_number", walletNum);
        }
        viewModel.register(params);
    }

    /**
     * Shows the organization label and selector, and is used only for the enterprise user type.
     */
    private void showOrganizationType() {
        viewBinding.tvOrganization.setVisibility(View.VISIBLE);
        viewBinding.organizationType.setVisibility(View.VISIBLE);
    }

    private void hideOrganizationType() {
        viewBinding.tvOrganization.setVisibility(View.GONE);
        viewBinding.organizationType.setVisibility(View.GONE);
    }

    /**
     * Builds a full-width bottom sheet that dims the window behind it and can be dismissed by
     * touching outside. Its list and click handling depend on type, where 1 means organization and
     * anything else means bank.
     */
    private void showBankSelectDialog(int type) {
        new AGUIDialog.Builder(context)
                .setScreenWidthP(1.0f)
                .setCancelableOutSide(true)
                .setDialogView(R.layout.dialog_bottom_sheet)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.5f)
                .setAnimStyle(R.style.DialogAnimUp)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        DialogBottomSheetBinding binding = DialogBottomSheetBinding.bind(view);
                        binding.recyclerview.setLayoutManager(new LinearLayoutManager(context));

                        StringAdapter adapter;
                        if (type == 1) {
                            adapter = new StringAdapter(organizations);
                        } else {
                            adapter = new StringAdapter(BankDictionariesUtils.getBanks());
                        }
                        binding.recyclerview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (type == 1) {
                                    viewBinding.organizationSelect.setText(organizations.get(position));
                                    // Positions start at 0, so the first entry gives 1 and the
                                    // last gives 7.
                                    organizationType = position + 1;
                                    if ("其他".equals(organizations.get(position))) {
                                        viewBinding.organizationOther.setVisibility(View.VISIBLE);
                                    } else {
                                        viewBinding.organizationOther.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The name comes from the adapter's own data and is then
                                    // mapped back to an id. Two banks with the same name would
                                    // therefore resolve to a single id.
                                    String bankName = (String) adapter.getData().get(position);
                                    viewBinding.bankSelect.setText(bankName);
                                    // Picking a bank also reveals the branch-name input.
                                    viewBinding.etBranchName.setVisibility(View.VISIBLE);
                                    bankId = BankDictionariesUtils.getBankIdByName(bankName);
                                }
                                // Dismisses after either kind of pick, so each opening of the
                                // sheet records a single selection.
                                dialog.dismiss();
                            }
                        });
                        binding.btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    // 可点击空间
    private class TextViewSpan extends ClickableSpan {
        /**
         * Either 1 or 2, matching the two spans built in initView; it chooses which agreement page
         * to open.
         */
        private int type;

        public TextViewSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the primary color without an underline, so the link text looks
            // different from the plain text around it.
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false); //TextView绘制下划线的标志,true添加 不显示 调用父类方法默认为true
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            // Type 1 builds its page URL from GlobalValue.ROOT_CONTEXT, while type 2 uses a fixed
            // address. Any other type value would open the web view with no URL or title.
            if (type == 1) {
                intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/tf_agreement.html");
                intent.putExtra("title", "用户注册协议");
            } else if (type == 2) {
                intent.putExtra("url", "https://www.vehiclepay.example/public/app/#/pages/hyb/car-oil/agreement/auth");
                intent.putExtra("title", "个人信息授权书");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    @Override
    public void onViewDestroy() {
        // Cancelling stops onTick and onFinish from touching viewBinding after the screen is
        // destroyed. Setting the field to null lets a repeated call do nothing.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Nothing is retried on this screen.
     */
    @Override
    public void onClickRetry() {

    }
}
