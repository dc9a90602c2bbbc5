// Stand-in for the CCB (China Construction Bank) JS bridge of its H5 SDK, which is not served.
// Plain stand-in: the app subclasses it and adds its own @JavascriptInterface methods; this base
// class adds none.
package com.ccb.js;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Base of the object the CCB pages reach as a JavaScript interface.
 */
public class CcbAndroidJsInterface {

    /**
     * The stand-in has no bridge of its own, so nothing of these is kept.
     *
     * @param context  the context of the page
     * @param eSafeKey the key of the eSafe library
     * @param parent   the view that holds the web view
     * @param webView  the web view that shows the CCB pages
     */
    public CcbAndroidJsInterface(Context context, String eSafeKey, View parent, WebView webView) {
    }
}
