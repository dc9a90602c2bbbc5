/*
 * Lets the user edit an owner's account details, either a bank card or a digital-currency wallet,
 * picked with a radio group. The serialized owner record passed in the intent fills the form, and
 * the fields walletType and bankId then follow the chosen mode and bank as the user edits.
 * Submitting checks the agreement box and the required fields, then hands one map of form values
 * to the view model. The screen closes only when the view model's "updateBank" result has code 0.
 * The verification-code button starts a 60-second countdown, which is cancelled when the view is
 * destroyed.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.adapter.StringAdapter;
import com.sellario.PVehiclePay.databinding.ActivityEditBankInfoBinding;
import com.sellario.PVehiclePay.databinding.DialogBottomSheetBinding;
import com.sellario.PVehiclePay.model.CarOwnerInfo;
import com.sellario.PVehiclePay.utils.BankDictionariesUtils;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.EditBankInfoViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑银行信息
 */
public class EditBankInfoView extends AGUIMvvMBaseView<ActivityEditBankInfoBinding, EditBankInfoViewModel> {

    /**
     * Stays -1 until initView copies an id from the owner record or the bank dialog resolves one
     * from a tapped name; submit sends it unchanged.
     */
    private int bankId = -1;
    private CarOwnerInfo carOwnerInfo;
    private CountDownTimer countDownTimer;
    private String phoneNum;
    /**
     * Starts false and is changed only by the agreement checkbox listener, so submitting is
     * blocked until the box is ticked.
     */
    private boolean isAgree;
    /**
     * 0 means bank-card mode and 1 means wallet mode; the radio group listener rewrites it, and
     * submit uses it to decide which account number is required.
     */
    private int walletType;

    public EditBankInfoView(Activity context) {
        super(context);
    }

    //获取传进来的参数
    @Override
    public void initIncomingParameters(@NonNull Intent intent) {
        // Everything in initView reads this object, so a missing "info" extra would leave it null
        // when the form is filled.
        carOwnerInfo = (CarOwnerInfo) intent.getSerializableExtra("info");
    }

    //初始化view 设置布局
    @Override
    public void initView() {
        viewBinding.homeowner.setText(carOwnerInfo.getName());

        if (!StringUtils.isEmpty(carOwnerInfo.getBank_addr())){
            viewBinding.etBranchName.setText(carOwnerInfo.getBank_addr());
        }

        viewBinding.etBankNum.setText(carOwnerInfo.getBank_no());
        viewBinding.etWalletNum.setText(carOwnerInfo.getWallet_number());
        // The stored wallet type picks which bank name, panel and id to load; the bank id and the
        // wallet bank id come from different fields of the record.
        if (carOwnerInfo.getWallet_type() == 0){
            viewBinding.bankSelect.setText(carOwnerInfo.getBank_type_name());
            viewBinding.rbBank.setChecked(true);
            viewBinding.rbDigitalWallet.setChecked(false);
            viewBinding.llBankNum.setVisibility(View.VISIBLE);
            viewBinding.llWallet.setVisibility(View.GONE);
            bankId = carOwnerInfo.getBank_type();
        }else if (carOwnerInfo.getWallet_type() == 1){
            viewBinding.bankSelect.setText(carOwnerInfo.getWallet_bank_name());
            viewBinding.etBranchName.setVisibility(View.GONE);
            viewBinding.rbBank.setChecked(false);
            viewBinding.rbDigitalWallet.setChecked(true);
            viewBinding.llBankNum.setVisibility(View.GONE);
            viewBinding.llWallet.setVisibility(View.VISIBLE);
            bankId = carOwnerInfo.getWallet_bank();
        }else {
            viewBinding.rbBank.setChecked(false);
            viewBinding.rbDigitalWallet.setChecked(false);
        }
        phoneNum = carOwnerInfo.getContact();
        walletType = carOwnerInfo.getWallet_type();
        SpannableStringBuilder openDigitalCurrency = new SpannableStringBuilder("申请开通银行数字货币账户");
        // The text is 12 characters long, so the span 0 to 12 makes the whole line one link; span
        // type 1 opens the account-opening page.
        openDigitalCurrency.setSpan(new TextViewSpan(1), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.openDigitalCurrency.setText(openDigitalCurrency);
        //如果要实现文本链接，必须要设置这个
        viewBinding.openDigitalCurrency.setMovementMethod(LinkMovementMethod.getInstance());


        SpannableStringBuilder xieyi = new SpannableStringBuilder("我已阅读并接受《个人信息授权书》");
        // The seven characters before the opening bracket are plain text; 7 to 16 covers the
        // bracketed title through the closing bracket at index 15, and type 2 opens the
        // authorization page.
        xieyi.setSpan(new TextViewSpan(2), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.xieyi.setText(xieyi);
        viewBinding.xieyi.setMovementMethod(LinkMovementMethod.getInstance());

    }

    //初始化事件监听
    @Override
    public void initEvent() {
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // These four controls share this view's click listener and are told apart by view id in
        // widgetOnClick.
        viewBinding.btnSubmit.setOnClickListener(this);
        viewBinding.getCode.setOnClickListener(this);
        viewBinding.bankSelect.setOnClickListener(this);
        viewBinding.ktszhb.setOnClickListener(this);
        // Switching mode only swaps the visible panels and walletType; text already typed in the
        // hidden panel stays and is still sent by submit.
        viewBinding.refundChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == viewBinding.rbBank.getId()){
                    walletType = 0;
                    viewBinding.llBankNum.setVisibility(View.VISIBLE);
                    viewBinding.llWallet.setVisibility(View.GONE);
                    viewBinding.etBranchName.setVisibility(View.VISIBLE);
                }else if (checkedId == viewBinding.rbDigitalWallet.getId()){
                    walletType = 1;
                    viewBinding.llBankNum.setVisibility(View.GONE);
                    viewBinding.llWallet.setVisibility(View.VISIBLE);
                    viewBinding.etBranchName.setVisibility(View.GONE);
                }
            }
        });
        // The checkbox state is copied into isAgree so submit can check it without reading the
        // widget.
        viewBinding.agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				isAgree = isChecked;
			}
		});
    }

    //订阅监听数据livedata
    @Override
    public void subscribe() {
        // Only result code 0 closes the screen; any other code leaves the form open so the user
        // can correct it and submit again.
        viewModel.getLiveData(DResult.class, "updateBank").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                if (dResult.resultCode == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClickRetry() {

    }

    //初始化viewmodel初始化数据
    @Override
    public void initData() {

    }

    //处理点击事件
    @Override
    public void widgetOnClick(View v) {
        if (v.getId() == viewBinding.btnSubmit.getId()){
            // The agreement check runs before any field checks, so an unticked box is the first
            // thing reported.
            if (!isAgree){
                showToast("请您先仔细阅读条款并同意才能提交，谢谢！", Toast.LENGTH_LONG);
                return;
            }
            submit();
        }else if (v.getId() == viewBinding.bankSelect.getId()){
            showBankSelectDialog();
        }else if (v.getId() == viewBinding.getCode.getId()){
            // The code is requested for the owner's stored contact number, not a number typed by
            // the user.
            viewModel.getSmsCode(phoneNum);
            viewBinding.getCode.setEnabled(false);
            //设置按钮不可用
            viewBinding.getCode.setClickable(false);
            // Disabling the button until onFinish stops a second request, and a second timer,
            // while the countdown is running.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, so 42,700 ms left is shown as 42
                    // seconds.
                    String showNum = String.valueOf(millisUntilFinished / 1000);
                    viewBinding.getCode.setTextColor(context.getResources().getColor(R.color.lightsteelblue));
                    viewBinding.getCode.setText("发送验证码(" + showNum + "秒)");
                }

                @Override
                public void onFinish() {
                    // Turns the button back on and relabels it so a new code can be requested.
                    viewBinding.getCode.setEnabled(true);
                    viewBinding.getCode.setClickable(true);
                    viewBinding.getCode.setText("重新发送");
                    viewBinding.getCode.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }.start();
        }else if (v.getId() == viewBinding.ktszhb.getId()){
            Intent openBtc = new Intent(Utils.getApp(), WebViewActivity.class);
            openBtc.putExtra("showTitleBar",true);
            openBtc.putExtra("unregisterWorkApp",true);
            openBtc.putExtra("putSession",true);
            openBtc.putExtra("url", "https://www.app-portal.example/openbtc.html");
            openBtc.putExtra("title", "如何开通数字货币");
            // The activity is started from the application context rather than an Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            openBtc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(openBtc);
        }
    }

    //提交银行信息
    private void submit() {
        String branchName = viewBinding.etBranchName.getText().toString().trim();
        String bankName = viewBinding.bankSelect.getText().toString().trim();
        String name = viewBinding.homeowner.getText().toString().trim();
        String code = viewBinding.smsCode.getText().toString().trim();
        String bankNum = viewBinding.etBankNum.getText().toString().trim();
        String walletNum = viewBinding.etWalletNum.getText().toString().trim();
        // Checks stop at the first empty field and show one toast, in the order holder name, bank,
        // branch, code, then account number.
        if (StringUtils.isEmpty(name)) {
            showToast("请填入户主名称", Toast.LENGTH_LONG);
            return;
        }
        if (StringUtils.isEmpty(bankName)) {
            showToast("请选择开户银行", Toast.LENGTH_LONG);
            return;
        }
        // The branch name is required only for this user type; calling equals on the literal also
        // copes with a null user type.
        if ("企业".equals(carOwnerInfo.getUser_type())){
            if (StringUtils.isEmpty(branchName)) {
                showToast("请填入支行名称", Toast.LENGTH_LONG);
                return;
            }
        }
        if (StringUtils.isEmpty(code)) {
            showToast("请填入验证码", Toast.LENGTH_LONG);
            return;
        }
        // Any walletType other than 0 is treated as wallet mode, so only the wallet number is
        // required there.
        if (walletType == 0){
            if (StringUtils.isEmpty(bankNum)) {
                showToast("请填入银行账号", Toast.LENGTH_LONG);
                return;
            }
        }else {
            if (StringUtils.isEmpty(walletNum)) {
                showToast("请填入数字货币钱包号", Toast.LENGTH_LONG);
                return;
            }
        }
        // Both account numbers go into the map whatever the mode, so the value of the hidden panel
        // is also sent.
        Map<String, Object> map = new HashMap<>();
        map.put("ValidateCode", code);
        map.put("bank_name", name);
        map.put("name", name);
        map.put("papers_code", GlobalValue.identificationNumber);
        map.put("contact", phoneNum);
        map.put("bank_addr", branchName);
        map.put("bank_no", bankNum);
        map.put("wallet_number", walletNum);
        // The same bankId is sent under both the bank key and the wallet-bank key, since one
        // dialog chooses the bank for either mode.
        map.put("bank_type", bankId);
        map.put("wallet_bank", bankId);
        map.put("wallet_type", walletType);
        map.put("client_type", 3);
        viewModel.updateBank(map);
    }

    /**
     * One clickable span class serves both links; type chooses the page to open, and a type other
     * than 1 or 2 adds no url extra.
     */
    private class TextViewSpan extends ClickableSpan {

        private int type;

        public TextViewSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link style so both links are drawn in the primary colour with
            // an underline.
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent openBtc = new Intent(Utils.getApp(), WebViewActivity.class);
            openBtc.putExtra("showTitleBar",true);
            openBtc.putExtra("unregisterWorkApp",true);
            openBtc.putExtra("putSession",true);
            if (type == 1){
                openBtc.putExtra("url", "https://campaign.partner-bank.example/?market=MARKET_ID&org=ORG_ID");
                openBtc.putExtra("title", "申请开通银行数字货币账户");
            }else if (type == 2){
                openBtc.putExtra("url", "https://www.app-portal.example/public/app/#/pages/hyb/car-oil/agreement/auth");
                openBtc.putExtra("title", "个人信息授权书");
            }
            openBtc.putExtra("isCanGoBack",true);
            // Also launched from the application context, so the new-task flag is needed for the
            // same reason as above.
            openBtc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(openBtc);
        }

    }

    //显示开户银行选择底部菜单
    private void showBankSelectDialog() {
        // The bottom sheet is full screen width with the backdrop at half strength, and tapping
        // outside it closes it.
        new AGUIDialog.Builder(context).setScreenWidthP(1.0f)
                .setCancelableOutSide(true)
                .setDialogView(R.layout.dialog_bottom_sheet)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.5f)
                .setAnimStyle(R.style.DialogAnimUp)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int buildChildId) {
                        DialogBottomSheetBinding bottomSheetBinding = DialogBottomSheetBinding.bind(view);
                        bottomSheetBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
                        // The list shows every bank name from the dictionary, whatever the current
                        // mode.
                        StringAdapter stringAdapter = new StringAdapter(BankDictionariesUtils.getBanks());
                        bottomSheetBinding.recyclerview.setAdapter(stringAdapter);
                        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
                                String bankName = (String) adapter.getData().get(position);
                                viewBinding.bankSelect.setText(bankName);
                                // The id is found again from the displayed name, so bankSelect's
                                // text and bankId change together.
                                bankId = BankDictionariesUtils.getBankIdByName(bankName);
                                dialog.dismiss();
                            }
                        });
                        bottomSheetBinding.btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onViewDestroy() {
        // Cancelling stops onTick and onFinish from updating the binding after the view is gone,
        // and clearing the field makes a second call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
