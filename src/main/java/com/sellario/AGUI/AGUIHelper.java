/*
 * Lazily creates one process-wide helper that keeps the application context. Callers first obtain
 * it with getAguiHelper and then call setAGUIConfigs. That call publishes the config values into
 * AGUIGlobalConstant static fields and then sets up the AutoSize screen-adaptation library.
 * AutoSize takes its font scale from whichever config object was stored, or from a default one
 * when null is passed.
 */
package com.sellario.AGUI;

import android.app.Activity;
import android.content.Context;

import com.sellario.AGUI.constants.AGUIGlobalConstant;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * @des helper for  initialize AGUI extend package
 */
public class AGUIHelper {
    private static AGUIHelper aguiHelper;
    private final Context context;
    private AGUIConfigs AGUIConfigs;


    /**
     * The helper is held statically, so storing the application context keeps it from holding on
     * to the caller's activity.
     */
    private AGUIHelper(Context context) {
        //keep only the application context
        this.context = context.getApplicationContext();
    }

    /**
     * obtain the helper instance, then call setAGUIConfigs
     */
    public static AGUIHelper getAguiHelper(Context ctx) {
        // Once an instance exists, the context passed on later calls is ignored.
        if (aguiHelper == null) {
            synchronized (AGUIHelper.class) {
                if (aguiHelper == null) {
                    aguiHelper = new AGUIHelper(ctx);
                }
            }
        }
        return aguiHelper;
    }

    /**
     * 配置信息类
     */
    public void setAGUIConfigs(AGUIConfigs aguiConfigs) {
        if (aguiConfigs != null) {
            this.AGUIConfigs = aguiConfigs;
            AGUIGlobalConstant.gStateBarColorResId = aguiConfigs.getgStateBarColorResId();
            AGUIGlobalConstant.gStateBarFontMode = aguiConfigs.getgStateBarFontMode();
            AGUIGlobalConstant.isOpenSecure = aguiConfigs.isOpenSecure();
            AGUIGlobalConstant.isOpenWaterMarkMode = aguiConfigs.isOpenWaterMarkMode();
            AGUIGlobalConstant.waterMarkText = aguiConfigs.getWaterMarkText();
        } else {
            //Use default config information
            this.AGUIConfigs = new AGUIConfigs();
        }
        //init autosize
        initAutoSise();
    }

    /**
     * Returns null until setAGUIConfigs has been called at least once.
     */
    public AGUIConfigs getAGUIConfigs() {
        return AGUIConfigs;
    }

    /**
     * 初始化字体privateFontScale
     */
    private void initAutoSise() {
        // AGUIConfigs is never null here, because setAGUIConfigs assigns it in both branches
        // before calling this method.
        AutoSize.initCompatMultiProcess(context);
        //AutoSize
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .setExcludeFontScale(true)
                .setPrivateFontScale(AGUIConfigs.getFontSize()).
                setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Refreshes the screen width and height from the activity before each
                        // adaptation, so AutoSize works from the activity's current screen size
                        // rather than a stored one.
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }
                })
                .setLog(true)
                .setUseDeviceSize(true)
                .setBaseOnWidth(true);

    }

}
