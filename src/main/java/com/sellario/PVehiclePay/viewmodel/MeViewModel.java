/*
 * Serves the profile screen. It opens feature pages in WebViewActivity behind a login check, tells
 * the server about logout, and fetches the URL for the bank jump, posting it to the "CCB_URL"
 * LiveData key.
 */
package com.sellario.PVehiclePay.viewmodel;

import android.content.Intent;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.repository.MeRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;

public class MeViewModel extends BaseViewModel {

    private static final String TAG = "MeViewModel";

    /**
     * 打开功能页面，未登录时除“使用帮助”外均跳转登录
     */
    public void openWebView(String title, String url, boolean isCanGoBack) {

        // Without a token, every page except the one titled exactly "使用帮助" redirects to
        // LoginActivity. Calling equals on the literal keeps a null title from throwing, and a
        // null title also redirects.
        if (StringUtils.isEmpty(GlobalValue.token) && !"使用帮助".equals(title)) {
            Intent i = new Intent();
            i.setClass(Utils.getApp(), LoginActivity.class);
            i.putExtra("IS_USE_PASSWORD", true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(i);
            return;
        }

        // This uses the same intent extras as HomeViewModel.openWebView, and an empty url does
        // nothing.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true); //显示标题栏
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isCanGoBack", isCanGoBack); //支持返回
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }


    /**
     * 通知服务器应用退出
     */
    public void notifyLogoutToServer() {
        // No listener is passed, so the outcome of the logout notice is not observed here.
        MeRepository.getInstance().notifyLogoutToServer();
    }

    /** 跳转至建行 */
    public void gotoCcbMain() {
        showLoadingDialog("正在跳转至建行...");
        MeRepository.getInstance().gotoCcbMain(new RepositoryDataResultListener<String,String>() {
            @Override
            public void onSuccess(String url) {
                hideLoadingDialog();
                getLiveData("CCB_URL").postValue(url);
            }

            @Override
            public void onError(String error) {
                hideLoadingDialog();
                // The repository's error text is ignored in favour of a fixed message, and nothing
                // is posted to "CCB_URL".
                showErrorToast("跳转失败，请重试");
            }
        });
    }
}
