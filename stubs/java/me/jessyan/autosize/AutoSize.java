// Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not served.
// Working replacement: written from the app's calls, not from the library.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

/**
 * Entry point of the screen adaptation.
 */
public class AutoSize {

    private AutoSize() {
    }

    /**
     * Sets up the adaptation in this process: reads the design size and the screen size and adapts
     * every activity when it is created. Later calls change nothing.
     */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }
}
