/*
 * Shows the owner's payout account, either a bank card or a digital wallet, and lets the user
 * switch it to the bank account linked to their social security card. loadData asks
 * BankInfoViewModel for basic info, and the "data" observer stores it in carOwnerInfo and fills
 * the masked card or wallet views. The edit button opens a choice dialog: the other-card option
 * opens EditBankInfoActivity, and confirming starts a social security card lookup. The lookup's
 * observer keeps the card in sscInfo and submits it as the new account, and the "updateBank"
 * observer then copies sscInfo into carOwnerInfo and the views. Each step reads state set by the
 * one before, so the basic info must load before the card flow runs.
 */
package com.sellario.PVehiclePay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseLazyloadFragment;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.EditBankInfoActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.databinding.FragmentBankInfoBinding;
import com.sellario.PVehiclePay.model.CarOwnerInfo;
import com.sellario.PVehiclePay.model.SocialSecurityCardInfo;
import com.sellario.PVehiclePay.utils.BankDictionariesUtils;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.BankInfoViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行账号Fragment
 */
public class BankInfoFragment extends AGUIMvvMBaseLazyloadFragment<FragmentBankInfoBinding, BankInfoViewModel> {

    /**
     * Filled by the "data" observer after a successful load. It is passed as the "info" extra to
     * EditBankInfoActivity, and it supplies the contact in the update map.
     */
    private CarOwnerInfo carOwnerInfo;

    @Override
    public void initIncomingParameters(Intent intent, Bundle savedInstanceState) {

    }

    /**
     * The span runs from 0 to 12, which covers all 12 characters of the label, so the whole label
     * is one link. LinkMovementMethod is what passes taps on to the ClickableSpan.
     */
    @Override
    public void initView() {
        final SpannableStringBuilder builder = new SpannableStringBuilder("申请开通银行数字货币账户");
        builder.setSpan(new TextViewSpan(), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.openDigitalCurrency.setText(builder);
        viewBinding.openDigitalCurrency.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initEvent() {
        viewBinding.editInfo.setOnClickListener(this);
    }

    /**
     * The result comes back through the "data" observer. That observer hides this load state on
     * result code 0 and shows state 4 for any other code.
     */
    @Override
    public void loadData() {
        showLoadStateView(viewBinding.emptyView, 1);
        viewModel.fetchBasicInfo();
    }

    @Override
    public void subscribe() {
        viewModel.getLiveData(DResult.class, "data").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult data) {
                if (data.resultCode == 0) {
                    hideLoadStateView(viewBinding.emptyView);
                    carOwnerInfo = (CarOwnerInfo) data.data;
                    viewBinding.info.setVisibility(View.VISIBLE);
                    viewBinding.editInfo.setVisibility(View.VISIBLE);
                    // A wallet_type of 0 selects the bank-card layout, and any other value selects
                    // the wallet layout.
                    if (0 == carOwnerInfo.getWallet_type()){//银行卡
                        String bankNo = carOwnerInfo.getBank_no();
                        if (StringUtils.isEmpty(bankNo)) {
                            viewBinding.cardNo.setText("");
                        } else {
                            // A non-empty number keeps its first 3 and last 4 characters, so
                            // 6222021234567890 becomes 622****7890.
                            viewBinding.cardNo.setText(bankNo.substring(0, 3) + "****" + bankNo.substring(bankNo.length() - 4));
                        }
                        viewBinding.bankName.setText("开户银行：" + carOwnerInfo.getBank_type_name());
                        viewBinding.accountingBranch.setVisibility(View.VISIBLE);
                        viewBinding.walletTitle.setVisibility(View.GONE);
                        viewBinding.walletNum.setVisibility(View.GONE);
                        viewBinding.cardNo.setVisibility(View.VISIBLE);
                        // An empty branch address shows "--" rather than a bare label.
                        if (StringUtils.isEmpty(carOwnerInfo.getBank_addr())){
                            viewBinding.accountingBranch.setText("开户网点：--");
                        }else {
                            viewBinding.accountingBranch.setText("开户网点：" + carOwnerInfo.getBank_addr());
                        }
                    }else {//钱包
                        viewBinding.cardNo.setVisibility(View.GONE);
                        viewBinding.walletTitle.setVisibility(View.VISIBLE);
                        viewBinding.walletNum.setVisibility(View.VISIBLE);
                        viewBinding.bankName.setText("开户银行：" + carOwnerInfo.getWallet_bank_name());
                        viewBinding.accountingBranch.setVisibility(View.GONE);
                        String walletNumber = carOwnerInfo.getWallet_number();
                        if (StringUtils.isEmpty(walletNumber)) {
                            viewBinding.walletNum.setText("钱包号：");
                        } else {
                            // The wallet number uses the same masking as the bank number: first 3
                            // characters, "****", then the last 4.
                            viewBinding.walletNum.setText("钱包号：" + walletNumber.substring(0, 3) + "****" + walletNumber.substring(walletNumber.length() - 4));
                        }
                    }
                    String carOwnerName = carOwnerInfo.getName();
                    // Enterprise or agency accounts show the full holder name. Every other user
                    // type shows only the first character followed by "*".
                    if ("企业机关".equals(carOwnerInfo.getUser_type())) {
                        viewBinding.cardOwner.setText("账户姓名：" + carOwnerName);
                    } else {
                        viewBinding.cardOwner.setText("账户姓名：" + carOwnerName.substring(0, 1) + "*");
                    }
                    // Kept globally because the social security card observer reads it as the
                    // account holder name ("bank_name") when it builds the update request.
                    GlobalValue.carOwner = carOwnerInfo.getName();
                } else {
                    showLoadStateView(viewBinding.emptyView, 4);
                }
            }
        });
        // Answers the lookup started from showUseSocialSecurityCardDialog. On success it saves
        // sscInfo, which the "updateBank" observer needs, and submits the card's bank number and
        // type as a bank-card account (wallet_type 0) with an empty branch address.
        viewModel.getLiveData(DResult.class, "SocialSecurityCardInfo").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult data) {
                if (data.resultCode == 0) {
                    sscInfo = (SocialSecurityCardInfo.ResultDataBean) data.data;

                    Map<String, Object> map = new HashMap<>();
                    map.put("bank_name", GlobalValue.carOwner);
                    map.put("bank_no", sscInfo.getBank_no());
                    map.put("papers_code", GlobalValue.identificationNumber);
                    map.put("bank_type", sscInfo.getBank_type());
                    map.put("bank_addr", "");
                    map.put("wallet_type", 0);
                    map.put("client_type", 3);
                    // This reads carOwnerInfo, so the basic info must already have loaded.
                    map.put("contact", carOwnerInfo.getContact());
                    viewModel.updateBankNoValid(map);
                } else {
                    // No card info was found, so the dialog sends the user to the manual edit
                    // screen with the current info instead.
                    new AGUIDialog.Builder(getAttachActivity())
                            .setContent("未查询到您的社保卡信息，请使用其他银行卡。")
                            .setPositiveButton("确定", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(getAttachActivity(), EditBankInfoActivity.class);
                                    intent.putExtra("info", carOwnerInfo);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        });
        // On success it updates carOwnerInfo and the views to match the saved card without
        // fetching again. The branch shows "--" because the request sent an empty bank_addr. A
        // non-zero result leaves the screen unchanged.
        viewModel.getLiveData(DResult.class,"updateBank").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult data) {
                if (data.resultCode == 0) {
                    // The bank name is looked up from the card's bank type id through
                    // BankDictionariesUtils, and the same name is stored on carOwnerInfo.
                    viewBinding.bankName.setText("开户银行：" + BankDictionariesUtils.getBankNameById(sscInfo.getBank_type()));
                    carOwnerInfo.setBank_type_name(BankDictionariesUtils.getBankNameById(sscInfo.getBank_type()));
                    carOwnerInfo.setBank_no(sscInfo.getBank_no());
                    carOwnerInfo.setBank_type(sscInfo.getBank_type());
                    carOwnerInfo.setWallet_type(0);
                    viewBinding.cardNo.setVisibility(View.VISIBLE);
                    viewBinding.walletTitle.setVisibility(View.GONE);
                    viewBinding.walletNum.setVisibility(View.GONE);
                    viewBinding.accountingBranch.setVisibility(View.VISIBLE);
                    String bankNo = carOwnerInfo.getBank_no();
                    if (StringUtils.isEmpty(bankNo)) {
                        viewBinding.cardNo.setText("");
                    } else {
                        viewBinding.cardNo.setText(bankNo.substring(0, 3) + "****" + bankNo.substring(bankNo.length() - 4));
                    }
                    viewBinding.accountingBranch.setText("开户网点：--");
                }
            }
        });
    }

    /**
     * Fetches the basic info again whenever the fragment restarts, for example on return from
     * EditBankInfoActivity.
     */
    @Override
    public void onRestart() {
        viewModel.fetchBasicInfo();
    }

    @Override
    public void widgetOnClick(View v) {
        if (v.getId() == viewBinding.editInfo.getId()) {
            showUseSocialSecurityCardDialog();
        }
    }

    @Override
    public void onClickRetry() {
        loadData();
    }

    @Override
    public void onViewDestroy() {

    }

    /**
     * Set only by the social security card observer and read by the "updateBank" observer.
     */
    private SocialSecurityCardInfo.ResultDataBean sscInfo;

    /**
     * The positive button ("other bank card") opens the manual edit screen. The negative button
     * ("use it") starts the social security card lookup, whose result arrives in subscribe.
     */
    private void showUseSocialSecurityCardDialog() {
        new AGUIDialog.Builder(getAttachActivity())
                .setContent("应《海南省社会保障卡一卡通管理办法》要求，推荐您绑定社保卡的银行账号。")
                .setPositiveButton("其他银行卡", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getAttachActivity(), EditBankInfoActivity.class);
                        intent.putExtra("info", carOwnerInfo);
                        startActivity(intent);
                    }
                }).setNegativeButton("确定使用", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
                viewModel.getSocialSecurityCardInfo();
            }
        }).show();
    }

    /**
     * Draws the link underlined in colorPrimary and, when tapped, opens the digital-currency
     * account sign-up page in WebViewActivity.
     */
    private class TextViewSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getAttachActivity().getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // The intent is built on the application context, not the attached activity.
            final Intent toWebActivityIntent = new Intent(Utils.getApp(), WebViewActivity.class);
            toWebActivityIntent.putExtra("showTitleBar", true);
            toWebActivityIntent.putExtra("unregisterWorkApp", true);
            toWebActivityIntent.putExtra("putSession", true);
            toWebActivityIntent.putExtra("url", "https://wallet-signup.example/?market=MARKET_ID&org=ORG_ID");
            toWebActivityIntent.putExtra("title", "申请开通银行数字货币账户");
            toWebActivityIntent.putExtra("isCanGoBack", true);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            toWebActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(toWebActivityIntent);
        }

    }

}
