/*
 * Sets up process-wide services when the app process starts: a static handle to the Application,
 * global values, a crash interceptor, the network helper, WeChat pay registration, UI theme
 * defaults, the event bus and key-value storage. GlobalValue.init has to run before the network
 * and pay setup, because both read GlobalValue fields (ROOT_CONTEXT, WX_APP_ID). Cockroach is
 * installed before the rest of the setup, so its handlers are in place for the steps that follow.
 * attachBaseContext runs before onCreate and loads extra dex files only below API 21.
 */
package com.sellario.PVehiclePay;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.ccb.ccbnetpay.platform.CCBWXPayAPI;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;
import com.sellario.AGUI.AGUIConfigs;
import com.sellario.AGUI.AGUIHelper;
import com.sellario.CommonUtils.KVUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.NetWorkLib.common.NetWorkHelper;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application's
     * onCreate has run.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        instance = this;

        GlobalValue.init(this);

        crashInstall();

        NetWorkHelper.INSTANCE().init(this, GlobalValue.ROOT_CONTEXT, 0);

        //微信支付注册appid
        CCBWXPayAPI.getInstance().init(this, GlobalValue.WX_APP_ID);


        // The status bar uses colorPrimary with font mode 2, and secure mode and watermark mode
        // are off; AGUIHelper keeps these configs.
        AGUIConfigs configs = new AGUIConfigs().setgStateBarColorResId(R.color.colorPrimary).setgStateBarFontMode(2)
                .setOpenSecure(false).setOpenWaterMarkMode(false);
        AGUIHelper.getAguiHelper(this).setAGUIConfigs(configs);
        // Observers count as active whatever their lifecycle state, and the bus is not cleared
        // automatically, so events posted while a screen is in the background are still delivered
        // to it.
        LiveEventBus.config().lifecycleObserverAlwaysActive(true).autoClear(false);

        KVUtils.importAllSharedPreferences();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 安装Cockroach，拦截未捕获异常并写入日志
     */
    private void crashInstall() {
        // The handler methods build the full trace text and log it at error level under the
        // AndroidRuntime tag.
        Cockroach.install(new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // The whole body sits in a try, so any failure while formatting or logging is
                // swallowed inside the handler.
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    throwable.printStackTrace(pw);
                    // Walks the cause chain until getCause returns null and appends each cause's
                    // trace after the top-level one.
                    Throwable cause = throwable.getCause();
                    // 循环着把所有的异常信息写入writer中
                    while (cause != null) {
                        cause.printStackTrace(pw);
                        cause = cause.getCause();
                    }
                    pw.close();// 记得关闭
                    XjjLogManagerUtil.e("AndroidRuntime","CockroachException[" + thread + "] throwable[" + sw.toString() + "]");
                } catch (Throwable e2) {

                }
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                // Builds the same trace text as the handler above, but the log line has no thread
                // name.
                try {
                    // 这里拦截住程序的异常并作处理，不许程序闪退
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    throwable.printStackTrace(pw);
                    Throwable cause = throwable.getCause();
                    // 循环着把所有的异常信息写入writer中
                    while (cause != null) {
                        cause.printStackTrace(pw);
                        cause = cause.getCause();
                    }
                    pw.close();// 记得关闭
                    XjjLogManagerUtil.e("AndroidRuntime","CockroachException throwable[" + sw.toString() + "]");

                } catch (Throwable e2) {
                }
            }

            @Override
            protected void onEnterSafeMode() {
            }

            // Logs the main thread and then ends the process: first killProcess on its own pid,
            // then System.exit(1).
            @Override
            protected void onMayBeBlackScreen(Throwable throwable) {
                Thread thread = Looper.getMainLooper().getThread();
                XjjLogManagerUtil.e("AndroidRuntime","onMayBeBlackScreen[" + thread + "]");
                //黑屏时直接杀死app
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Only API levels below 21 need MultiDex installed; newer runtimes load multiple dex files
        // themselves.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }
}
