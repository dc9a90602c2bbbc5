/*
 * Runs the startup screen. On a first launch it shows a consent dialog for the user agreement and
 * privacy policy; otherwise it goes straight to token synchronisation. The view model's
 * "syncToken" result drives navigation after a one-second delay in both outcomes. The user goes to
 * the main screen, or to the login screen with the shared token emptied when a failure message
 * carries a specific error marker. Accepting consent also starts X5 web kernel setup, and two
 * clickable spans in the dialog text open the agreement pages in a web view.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.AppUtils;
import com.sellario.CommonUtils.KVUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.MainActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.databinding.SplashWelcomeBinding;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.SplashViewModel;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class SplashView extends AGUIMvvMBaseView<SplashWelcomeBinding, SplashViewModel> {
    private static final String TAG = "SplashView";
    /**
     * Milliseconds to wait after the sync result before leaving the splash screen.
     */
    private static final long DELAY_TIME = 1000;

    public SplashView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {

    }

    @Override
    public void initView() {
        // The flag defaults to true, so a missing value counts as a first install. It is set to
        // false only when the user agrees.
        if (KVUtils.getBool("First_Install", true)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("感谢您使用海南通行费，在您使用本软件过程中，" +
                    "我们可能会对您的部分个人信息进行收集、" +
                    "使用和共享。请你仔细阅读《用户协议》与《隐私政策》，" +
                    "并确定完全了解我们对您个人信息的处理规则。如您同意" +
                    "《服务协议》与《隐私政策》，请点击\"同意\"开始使用海南通行费，" +
                    "我们会尽全力保护您的个人信息安全。");
            // The span ranges are character offsets into the text above, with the end exclusive.
            // They must be recomputed if that text changes. Type 1 opens the user agreement and
            // type 2 the privacy policy.
            stringBuilder.setSpan(new TextViewSpan(1), 53, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new TextViewSpan(2), 60, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The plain content set on this builder is replaced by the span-bearing text once
            // onBuildChildView receives the child view.
            new AGUIDialog.Builder(context)
                    .setTitle("用户协议和隐私政策")
                    .setWindowBackgroundP(0.9f)
                    .setContent("感谢您使用海南通行费，在您使用本软件过程中，" +
                            "我们可能会对您的部分个人信息进行收集、" +
                            "使用和共享。请你仔细阅读《用户协议》与《隐私政策》，" +
                            "并确定完全了解我们对您个人信息的处理规则。如您同意" +
                            "《服务协议》与《隐私政策》，请点击\"同意\"开始使用海南通行费，" +
                            "我们会尽全力保护您的个人信息安全。")
                    .setBuildChildListener(new IDialog.OnBuildListener() {
                        @Override
                        public void onBuildChildView(IDialog dialog, View view, int layoutResId) {
                            TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);

                            dialog_content.setText(stringBuilder);
                            dialog_content.setMovementMethod(LinkMovementMethod.getInstance());// 必须设置，否则点击无效
                        }
                    })
                    .setPositiveButton("同意", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();

                            // Clears the first-install flag before syncing, so later launches take
                            // the else branch and skip the dialog.
                            KVUtils.putBool("First_Install", false);
                            viewModel.syncToken();

                            // 初始化X5内核
                            initX5WebView();
                        }
                    })
                    .setNegativeButton("暂不同意", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog dialog) {
                            dialog.dismiss();
                            // Declining exits the app without syncing the token or starting the
                            // web kernel.
                            AppUtils.exitApp();
                        }
                    })
                    .setCancelableOutSide(false)
                    .setCancelable(false)
                    .show();
        } else {
            viewModel.syncToken();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void subscribe() {
        // Both outcomes navigate only after DELAY_TIME. On success the main screen opens.
        viewModel.getLiveData(DResult.class, "syncToken").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult dResult) {
                if (dResult.resultCode == 0x00) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity(context);
                        }
                    }, DELAY_TIME);
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The failure data is cast to String, so the view model must post a
                            // String or null here.
                            String data = (String) dResult.data;
                            if (!StringUtils.isEmpty(data)) {
                                // Only a message containing this marker sends the user to login.
                                // Any other failure, or empty data, still falls through to the
                                // main screen.
                                if (data.contains("错误代码:599")) {
                                    // Empties the shared token before the login screen is opened
                                    // with IS_USE_PASSWORD set to true.
                                    GlobalValue.token = "";
                                    showToast("票据失效，请重新登录", 4);

                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    intent.putExtra("IS_USE_PASSWORD", true);
                                    context.startActivity(intent);
                                    finish();
                                    // Returns so that startMainActivity below is not also called.
                                    return;
                                }
                            }
                            startMainActivity(context);
                        }
                    }, DELAY_TIME);
                }
            }
        });
    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onViewDestroy() {

    }

    /**
     * Opens the main screen, then finishes this view.
     */
    private void startMainActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * 初始化WebView
     * 预加载X5内核
     */
    private void initX5WebView() {
        // These callbacks only log the kernel's init results. Nothing on this screen waits for
        // them.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                XjjLogManagerUtil.d(TAG, "initX5WebView onViewInitFinished[" + arg0 + "]");
            }

            @Override
            public void onCoreInitFinished() {
                XjjLogManagerUtil.d(TAG, "initX5WebView onCoreInitFinished");
            }
        };

        // Allows the X5 kernel download over networks other than Wi-Fi. It is set before
        // initX5Environment starts the setup.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context.getApplicationContext(), cb);

        //x5内核下载监听
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                XjjLogManagerUtil.d(TAG, "initX5WebView onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                XjjLogManagerUtil.d(TAG, "initX5WebView onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                XjjLogManagerUtil.d(TAG, "onInstallFinish onDownloadProgress progress[" + progress + "]");
            }
        });
    }

    /**
     * Clickable span whose type picks the page to open: 1 gives the user agreement and any other
     * value gives the privacy policy.
     */
    private class TextViewSpan extends ClickableSpan {
        int type;

        public TextViewSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn in the app's primary color.
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is added below.
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            if (type == 1) {
                intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/user_agreement.html");
                intent.putExtra("title", "用户协议");
            } else {
                intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/privacy_policy.html");
                intent.putExtra("title", "隐私政策");
            }
            intent.putExtra("isCanGoBack", true);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }
}
