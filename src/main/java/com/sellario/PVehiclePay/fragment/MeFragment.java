/*
 * Drives the personal-centre tab: initView shows either the login prompt or the stored username
 * along with the app version, and widgetOnClick routes each row to an activity, an H5 page or an
 * action. Login state lives in GlobalValue.token, which gates the meLogin and ccbEntrance rows and
 * which logout clears both in memory and through SysConfigDAO. The ccbEntrance row works in two
 * steps: gotoCcbMain is asked for a URL, and the CCB_URL observer in subscribe opens
 * CcbMainWebActivity with it. loadData creates the UpdateHelper that the version-check row uses.
 */
package com.sellario.PVehiclePay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseFragment;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.CommonUtils.AppUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.CcbMainWebActivity;
import com.sellario.PVehiclePay.activity.ChangePasswordActivity;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.PersonInfoActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.databinding.MeViewBinding;
import com.sellario.PVehiclePay.update.UpdateHelper;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.MeViewModel;

public class MeFragment extends AGUIMvvMBaseFragment<MeViewBinding, MeViewModel> {
    private static final String TAG = "MeFragment";

    /**
     * Created in loadData, so the checkNewVersion click depends on loadData having run first.
     */
    private UpdateHelper updateHelper;

    @Override
    public void onClickRetry() {

    }

    @Override
    public void initIncomingParameters(Intent intent, Bundle data) {

    }

    @Override
    public void initView() {
        // An empty token counts as logged out: the name label shows the login prompt and the
        // logout row is hidden.
        if (StringUtils.isEmpty(GlobalValue.token)) {
            viewBinding.userName.setText("注册/登录");
            viewBinding.logout.setVisibility(View.GONE);
        } else {
            viewBinding.userName.setText(GlobalValue.CURRENT_USERNAME);
            viewBinding.logout.setVisibility(View.VISIBLE);
        }
        // The label puts V before the name from AppUtils.getAppVersionName; for example, a version
        // name of 2.1.0 shows as V2.1.0.
        viewBinding.version.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void initEvent() {
        viewBinding.ccbEntrance.setOnClickListener(this);
        viewBinding.logout.setOnClickListener(this);
        viewBinding.meLogin.setOnClickListener(this);
        viewBinding.meInfo.setOnClickListener(this);
        viewBinding.myCar.setOnClickListener(this);
        viewBinding.payRecord.setOnClickListener(this);
        viewBinding.changePassword.setOnClickListener(this);
        viewBinding.scanLoad.setOnClickListener(this);
        viewBinding.privacyPolicy.setOnClickListener(this);
        viewBinding.userAgreement.setOnClickListener(this);
        viewBinding.checkNewVersion.setOnClickListener(this);

        // The help button added to the title bar gets the id titlebar_item_right_view1, which
        // widgetOnClick matches through R.id because it has no binding field.
        viewBinding.titleBar.addRightImageButton(R.drawable.statusbar_icon_q, R.id.titlebar_item_right_view1)
                .setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // A new helper bound to the attached activity is made on each loadData call.
        updateHelper = new UpdateHelper(getAttachActivity());
    }

    @Override
    public void subscribe() {
        viewModel.<String>getLiveData(String.class, "CCB_URL").observeOnce(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // This observer, not the click, opens CcbMainWebActivity, passing the URL the view
                // model posted.
                Intent it = new Intent(getAttachActivity(), CcbMainWebActivity.class);
                it.putExtra("url", s);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        });
    }

    @Override
    public void widgetOnClick(View v) {
        int vid = v.getId();
        // When logged in, the login row opens PersonInfoActivity, the same screen as the meInfo
        // row.
        if (vid == viewBinding.meLogin.getId()) {
            if (StringUtils.isEmpty(GlobalValue.token)) {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LoginActivity.class);
                it.putExtra("IS_USE_PASSWORD", true);
                startActivity(it);
            } else {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), PersonInfoActivity.class);
                startActivity(it);
            }
        } else if (vid == viewBinding.logout.getId()) {
            showLogoutDialog();
        } else if (vid == viewBinding.meInfo.getId()) {
            Intent it = new Intent();
            it.setClass(getAttachActivity(), PersonInfoActivity.class);
            startActivity(it);
        } else if (vid == viewBinding.myCar.getId()) {
            // The H5 rows pass a path relative to GlobalValue.ROOT_CONTEXT; the boolean flag
            // differs per page and is handled inside MeViewModel.openWebView.
            viewModel.openWebView("我的车辆", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/car_bind.html", true);
        } else if (vid == viewBinding.payRecord.getId()) {
            viewModel.openWebView("缴费记录", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/jf_record.html", true);
        } else if (vid == viewBinding.changePassword.getId()) {
            Intent it = new Intent();
            it.setClass(getAttachActivity(), ChangePasswordActivity.class);
            startActivity(it);
        } else if (vid == viewBinding.scanLoad.getId()) {
            // The share, privacy and agreement pages open WebViewActivity directly with the same
            // extras; only url, title and isCanGoBack differ, with isCanGoBack false for the share
            // page and true for the other two.
            Intent intent = new Intent(getAttachActivity(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/share.html");
            intent.putExtra("title", "分享应用");
            intent.putExtra("isCanGoBack", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (vid == R.id.titlebar_item_right_view1) {
            viewModel.openWebView("使用帮助", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/help.html", false);
        } else if (vid == viewBinding.checkNewVersion.getId()) {
            updateHelper.checkUpdate(true);
        } else if (vid == viewBinding.ccbEntrance.getId()) {
            if (StringUtils.isEmpty(GlobalValue.token)) {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LoginActivity.class);
                it.putExtra("IS_USE_PASSWORD", true);
                startActivity(it);
            } else {
                // Nothing opens here; the URL comes back on CCB_URL.
                viewModel.gotoCcbMain();
            }
        } else if (vid == viewBinding.privacyPolicy.getId()) {
            Intent intent = new Intent(getAttachActivity(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/privacy_policy.html");
            intent.putExtra("title", "隐私政策");
            intent.putExtra("isCanGoBack", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (vid == viewBinding.userAgreement.getId()) {
            Intent intent = new Intent(getAttachActivity(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/user_agreement.html");
            intent.putExtra("title", "用户协议");
            intent.putExtra("isCanGoBack", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds a two-button confirmation dialog; only the positive button logs out, and both buttons
     * dismiss it.
     */
    private void showLogoutDialog() {
        AGUIDialog.Builder builder = new AGUIDialog.Builder(getAttachActivity());
        builder.asType(1)
                .setContent("您确定要退出登录吗？")
                .setPositiveButton("确定", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        // The server is told first, and logout follows straight away with no check
                        // of that call's result.
                        viewModel.notifyLogoutToServer();
                        logout();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveTextColor(R.color.red)
                .show();
    }

    private void logout() {
        // Every token check in these fragments reads this field, so from now on the login-gated
        // rows send the user to login.
        GlobalValue.token = "";

        SysConfigDAO dao = new SysConfigDAO(GlobalValue.MyApplicationContext);
        // The empty token is also saved under the TOKEN key, so the stored session is cleared as
        // well.
        dao.saveSysConfig("TOKEN", "TOKEN", GlobalValue.token, 0);

        viewBinding.userName.setText("注册/登录");
        viewBinding.logout.setVisibility(View.GONE);

        // meLogin is re-enabled so the row can open login again.
        viewBinding.meLogin.setEnabled(true);
        viewBinding.meLogin.setClickable(true);

        // After logout the login screen opens at once, in password mode.
        Intent it = new Intent();
        it.setClass(getAttachActivity(), LoginActivity.class);
        it.putExtra("IS_USE_PASSWORD", true);
        startActivity(it);
    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onRestart() {
        // Refreshes the label only for a logged-in user, for example after returning from
        // LoginActivity; the logged-out state is set by initView and logout.
        if (!StringUtils.isEmpty(GlobalValue.token)) {
            viewBinding.userName.setText(GlobalValue.CURRENT_USERNAME);
            viewBinding.logout.setVisibility(View.VISIBLE);
        }
    }
}
