// Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not served.
// Working replacement: written from the app's calls, not from the library.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Settings of the screen adaptation. The design size comes from the application's meta-data
 * "design_width_in_dp" and "design_height_in_dp"; without it the density stays as the system's.
 */
public class AutoSizeConfig {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";

    private static volatile AutoSizeConfig instance;

    private Application application;
    private float initDensity;
    private float initScaledDensity;
    private int designWidthInDp;
    private int designHeightInDp;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private boolean excludeFontScale;
    private float privateFontScale;
    private onAdaptListener onAdaptListener;
    private boolean log;
    private boolean useDeviceSize = true;
    private boolean baseOnWidth = true;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the initial density, the screen size and the design size, and adapts each activity
     * when it is created. Runs once.
     */
    synchronized void init(final Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        int[] size = ScreenUtils.getScreenSize(application);
        screenWidth = size[0];
        screenHeight = size[1];
        int statusBarId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarId > 0 ? Resources.getSystem().getDimensionPixelSize(statusBarId) : 0;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP);
                designHeightInDp = info.metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no design size: the system's density is kept
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (onAdaptListener != null) {
                    onAdaptListener.onAdaptBefore(activity, activity);
                }
                AutoSizeCompat.autoConvertDensityOfGlobal(activity.getResources());
                AutoSizeCompat.autoConvertDensityOfGlobal(application.getResources());
                if (onAdaptListener != null) {
                    onAdaptListener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    boolean isInitialized() {
        return application != null;
    }

    /**
     * Whether fragments are adapted on their own; this stand-in adapts activities only.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    /**
     * True leaves the system font scale out of scaledDensity.
     */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    /**
     * The font scale used instead of the system's when the system's is excluded.
     */
    public AutoSizeConfig setPrivateFontScale(float privateFontScale) {
        this.privateFontScale = privateFontScale;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    /**
     * True logs each adaptation.
     */
    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    /**
     * True counts the whole screen height; false leaves the status bar out.
     */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    /**
     * True fits the design width to the screen, false the design height.
     */
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    /**
     * The screen width in pixels.
     */
    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    /**
     * The screen height in pixels, status bar included.
     */
    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    float getInitDensity() {
        return initDensity;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    int getDesignWidthInDp() {
        return designWidthInDp;
    }

    int getDesignHeightInDp() {
        return designHeightInDp;
    }

    int getScreenWidth() {
        return screenWidth;
    }

    int getScreenHeight() {
        return useDeviceSize ? screenHeight : screenHeight - statusBarHeight;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    float getPrivateFontScale() {
        return privateFontScale;
    }

    boolean isLog() {
        return log;
    }

    boolean isBaseOnWidth() {
        return baseOnWidth;
    }
}
