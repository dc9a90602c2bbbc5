// Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not served.
// Working replacement: written from the app's calls, not from the library.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Adapts a Resources' DisplayMetrics to the design size of AutoSizeConfig.
 */
public class AutoSizeCompat {

    private static final String TAG = "AutoSize";

    private AutoSizeCompat() {
    }

    /**
     * Sets density, densityDpi and scaledDensity of the resources so that the design width (or
     * height, see setBaseOnWidth) in dp fills the screen; with no design size the density is the
     * system's. Does nothing before AutoSize.initCompatMultiProcess has run.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized()) {
            return;
        }
        int screenSize = config.isBaseOnWidth() ? config.getScreenWidth() : config.getScreenHeight();
        int designSize = config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        float targetDensity = screenSize > 0 && designSize > 0
                ? screenSize * 1.0f / designSize
                : config.getInitDensity();
        float targetScaledDensity;
        if (config.isExcludeFontScale()) {
            // The system font scale is left out; the app's own scale takes its place.
            float fontScale = config.getPrivateFontScale() > 0 ? config.getPrivateFontScale() : 1;
            targetScaledDensity = targetDensity * fontScale;
        } else {
            targetScaledDensity = targetDensity * (config.getInitScaledDensity() / config.getInitDensity());
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.densityDpi = Math.round(targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = targetScaledDensity;
        if (config.isLog()) {
            Log.d(TAG, "density = " + targetDensity + ", scaledDensity = " + targetScaledDensity
                    + ", densityDpi = " + metrics.densityDpi);
        }
    }
}
