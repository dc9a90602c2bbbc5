/*
 * Connects a Tencent X5 WebView page with native Java code through a JSON message channel and
 * through signals that the page's own HTML drives. The constructor enables JavaScript, exposes
 * this object to the page as _WebViewJavascriptBridge and installs a page client. When a page
 * finishes, that client injects startup variables, an init script, a stylesheet and the bridge
 * script, then asks the page to pass its HTML back to parseHTML. parseHTML turns meta tags into
 * numbered Messages for the parent view. Java-to-page messages leave through _sendData and
 * _dispatchMessage as escaped JSON, and page replies come back through _handleMessageFromJs,
 * matched by callback id in _responseCallbacks.
 */
package com.sellario.PVehiclePay.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.view.X5WebView;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class X5WebViewJavascriptBridge {
    /**
     * Fallback handler, used by _handleMessageFromJs when a page request carries no handlerName.
     */
    WVJBHandler _messageHandler;
    /**
     * Named page-callable handlers, filled by registerHandler and looked up by the handlerName a
     * page request carries.
     */
    Map<String, WVJBHandler> _messageHandlers;
    /**
     * Java callbacks waiting for a page reply, keyed by "java_cb_N" ids; entries are added in
     * _sendData and removed once the matching responseId arrives.
     */
    Map<String, WVJBResponseCallback> _responseCallbacks;
    /**
     * Source of callback ids; it is only incremented inside the synchronized block on
     * _responseCallbacks, and the pre-increment makes the first id java_cb_1.
     */
    long _uniqueId;
    WebView mWebView;
    /**
     * Receives every numbered Message that parseHTML and the page client produce.
     */
    BaseView _parentView;
    Activity mContext;
    private boolean loadBridgeJS;
    /**
     * Set by setWebURL or, in onPageFinished, replaced by any finished URL that does not contain
     * the current value.
     */
    private String webURL;
    /**
     * Cleared together with isLoadMUILib in onPageStarted, so each newly loaded page gets the
     * libraries injected again.
     */
    boolean isLoadJqueryLib;//是否加载过jqueler库了
	boolean isLoadMUILib;//是否加载过MUI库了

    /**
     * Lets the owner mark jQuery as already present, or clear the flag to force the next
     * loadJqueryLib call to inject it again.
     */
    public void setLoadJqueryLib(boolean isLoadJqueryLib) {
        this.isLoadJqueryLib = isLoadJqueryLib;
    }

    /**
     * Sizes a buffer from available(), fills it with one read, closes the stream and decodes the
     * bytes as GBK; any exception yields an empty string. convertStreamToString decodes UTF-8
     * instead, so a raw resource's charset depends on which reader loads it.
     */
    private String readString(InputStream inputStream) {
        try {
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "GBK");
        } catch (Exception e) {
        }

        return "";
    }
	
	/**
	 * The first call on a page runs the three MUI scripts in order, then fires MUIReady; later
	 * calls on the same page only fire the event again, so late listeners are still notified
	 * without re-running the libraries.
	 */
	public void loadMuiLib() {
		if (!isLoadMUILib) {
			String muiLibJs = readString(mContext.getResources().openRawResource(
					R.raw.muimin));
			mWebView.loadUrl("javascript:" + muiLibJs);

			muiLibJs = readString((InputStream) mContext.getResources()
					.openRawResource(R.raw.muipicker));
			mWebView.loadUrl("javascript:" + muiLibJs);

			muiLibJs = readString((InputStream) mContext.getResources()
					.openRawResource(R.raw.muipoppicker));
			mWebView.loadUrl("javascript:" + muiLibJs);

			// Creates a generic 'Events' event named MUIReady and dispatches it on document; the
			// variable name _jQueryEvent is only a local name inside the injected script.
			String dispearCmd = "var _jQueryEvent = document.createEvent('Events');"
					+ "_jQueryEvent.initEvent('MUIReady');";
			dispearCmd += "document.dispatchEvent(_jQueryEvent);";
			mWebView.loadUrl("javascript:" + dispearCmd);

			// Set only after all three scripts and the event have been queued; onPageStarted
			// clears it.
			isLoadMUILib = true;
		}else {
			String dispearCmd = "var _jQueryEvent = document.createEvent('Events');"
					+ "_jQueryEvent.initEvent('MUIReady');";
			dispearCmd += "document.dispatchEvent(_jQueryEvent);";
			mWebView.loadUrl("javascript:" + dispearCmd);
		}
	}
	/**
	 * No guard flag here: each call injects the CSS and script again and fires jqMobileReady
	 * again.
	 */
	public void loadJqueryMobile(){
		String jqmCss=readString(mContext.getResources().openRawResource(
				R.raw.jquerymobilecssmin));
		// Goes through loadCss, which escapes single quotes before the CSS text is embedded in a
		// JavaScript string.
		loadCss(jqmCss);

		String jqMobileLibJs=readString(mContext.getResources().openRawResource(
				R.raw.jquerymobileminjs));
		mWebView.loadUrl("javascript:" + jqMobileLibJs);

		String dispearCmd = "var _jQueryEvent = document.createEvent('Events');"
				+ "_jQueryEvent.initEvent('jqMobileReady');";
		dispearCmd += "document.dispatchEvent(_jQueryEvent);";
		mWebView.loadUrl("javascript:" + dispearCmd);
	}
    /**
     * Injects jQuery, the scrollbar CSS, iScroll, then the cxdialog CSS and script, and finally
     * fires jQueryReady, at most once per page while the flag stays set.
     */
    public void loadJqueryLib() {
        if (!isLoadJqueryLib) {
            System.out.println("loadJqueryLib.");
            // load JQueryMin.js
            String jqueryLibJs = readString(mContext.getResources().openRawResource(
                    R.raw.jquerymin));
            mWebView.loadUrl("javascript:" + jqueryLibJs);
            // load Css
            String scrollBarCss=readString(mContext.getResources().openRawResource(R.raw.scrollbar));
            loadCss(scrollBarCss);
            //load iScroll min.js
            jqueryLibJs=readString(mContext.getResources().openRawResource(R.raw.iscroll));
            mWebView.loadUrl("javascript:" + jqueryLibJs);
            //对话框
            String jqueryCXdialogCss = readString(mContext.getResources().openRawResource(R.raw.cxdialog));
            loadCss(jqueryCXdialogCss);
            jqueryLibJs = readString(mContext.getResources().openRawResource(R.raw.jquerycxdialogmin));
            mWebView.loadUrl("javascript:" + jqueryLibJs);
            String dispearCmd = "var _jQueryEvent = document.createEvent('Events');"
                    + "_jQueryEvent.initEvent('jQueryReady');";
            dispearCmd += "document.dispatchEvent(_jQueryEvent);";
            mWebView.loadUrl("javascript:" + dispearCmd);
            // Only reached after every injection has been queued; onPageStarted clears the flag
            // for the next page.
            isLoadJqueryLib = true;
        }
    }

    /**
     * Rather than running code inline, appends a script or stylesheet link element to head so the
     * page fetches url itself; a fileType other than "js" or "css" does nothing.
     */
    public void loadFile(String url, String fileType) {
        if ("js".equals(fileType)) {
            String fileLib = "var fileref = document.createElement('script');";
            fileLib += "fileref.setAttribute('type','text/javascript');";
            fileLib += "fileref.setAttribute('src','" + url + "');";
            fileLib += "document.getElementsByTagName('head')[0].appendChild(fileref);";
            mWebView.loadUrl("javascript:" + fileLib);
        } else if ("css".equals(fileType)) {
            String fileLib = "var fileref = document.createElement('link');";
            fileLib += "fileref.setAttribute('rel','stylesheet');";
            fileLib += "fileref.setAttribute('type','text/css');";
            fileLib += "fileref.setAttribute('href','" + url + "');";
            fileLib += "document.getElementsByTagName('head')[0].appendChild(fileref);";
            mWebView.loadUrl("javascript:" + fileLib);
        }
    }

    /**
     * Puts the CSS text inside a single-quoted JavaScript literal and appends it to head as the
     * text of a new style element.
     */
    public void loadCss(String css) {
        // The replacement string is \\' at runtime, which the regex replacer turns into a literal
        // backslash plus quote, so a[title='x'] becomes a[title=\'x\'] and stays inside the
        // literal.
        css = css.replaceAll("'", "\\\\'");
        String fileLib = "var tagHead =document.getElementsByTagName('head')[0];";
        fileLib += "var tagStyle = document.createElement('style');";
        fileLib += "tagStyle.setAttribute('type', 'text/css');";
        fileLib += "var css='" + css + "';";
        fileLib += "var txtTag=document.createTextNode(css);";
        fileLib += "tagStyle.appendChild(txtTag);";
        fileLib += "var tagHeadAdd = tagHead.appendChild(tagStyle);";
        mWebView.loadUrl("javascript:" + fileLib);
    }

    /**
     * Exposed to page JavaScript; only writes the given HTML to the log under the tag OA.
     */
    @JavascriptInterface
    public void showHTML(String html) {
        Log.v("OA", html);
    }

    public void setLoadBridgeJS(boolean loadBridgeJS) {
        this.loadBridgeJS = loadBridgeJS;
    }

    /**
     * Adds the fixed page styles first, then runs the bridge script read as UTF-8.
     */
    private void loadWebViewJavascriptBridgeJs(WebView view) {
        loadPageCss();
        String WebViewJavascriptBridgeStr = convertStreamToString(mContext
                .getResources().openRawResource(R.raw.webviewjavascriptbridge));
        view.loadUrl("javascript:" + WebViewJavascriptBridgeStr);
    }

    /**
     * Defines the global variables appName and appVersion before the init script runs, so that
     * script can read them; onPageFinished calls this before the bridge script is injected.
     */
    private void initJSParameter(WebView view) {
        StringBuffer jsStr = new StringBuffer();

        jsStr.append("var appName='" + GlobalValue.appName + "';");
        jsStr.append("var appVersion='" + GlobalValue.APP_VERSION + "';");

        // On API 19 and later no statusBarHeight is defined here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //4.4以前沉浸式
            jsStr.append("var statusBarHeight=0;");
        }
        view.loadUrl("javascript:" + jsStr.toString());

        String initJSStr = convertStreamToString(mContext
                .getResources().openRawResource(R.raw.init));

        view.loadUrl("javascript:" + initJSStr);
    }

    /**
     * Injects a fixed style block for .bm_list and its li items through loadCss.
     */
    private void loadPageCss() {
        StringBuffer css = new StringBuffer();


        css.append(".bm_list {            padding-left: 10px;        }        .bm_list li {            width: 15%;            height: 50px;            display: inline-block;padding:0px;            margin-right: 10px;            margin-bottom: 10px        }");
        loadCss(css.toString());
    }

    public static String convertStreamToString(java.io.InputStream is) {
        String s = "";
        try {
            // The \A delimiter matches only at the start of input, so one next() returns the whole
            // stream; an empty stream leaves s as "".
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                s = scanner.next();
            }
            // An IOException from close is printed, and the text already read is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s;
    }


    /**
     * Sets up the bridge state and binds it to the WebView: the response map is synchronized, the
     * id counter starts at 0, and the page client is installed so every later page load runs the
     * injection sequence.
     */
    @SuppressWarnings("deprecation")
    public X5WebViewJavascriptBridge(Activity context, WebView webView,
                                     WVJBHandler handler, BaseView parentView) {
        mContext = context;
        mWebView = webView;
        _messageHandler = handler;
        _parentView = parentView;
        _messageHandlers = new HashMap<String, WVJBHandler>();
        _responseCallbacks = Collections.synchronizedMap(new HashMap<String, WVJBResponseCallback>());
        _uniqueId = 0;
        this.loadBridgeJS = false;// 是否再次加载桥接js和初始化js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach parseHTML, showHTML and _handleMessageFromJs through this name, as
        // the javascript: calls in onPageFinished do.
        mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    /**
     * Returns true for any connected active network; no active network (null info) or a
     * disconnected one gives false, and roaming does not change the result.
     */
    protected boolean haveInternet() {
        boolean result = false;
        //noinspection deprecation
        ConnectivityManager connManager = (ConnectivityManager) mWebView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            result = false;
        } else {
            if (!info.isRoaming()) {

            }
            result = true;
        }
        return result;
    }

    /**
     * Runs when the injected call in onPageFinished passes back the page's HTML. It first fires a
     * network-status UI event, then scans every meta tag and sends matching Messages, and finally
     * sends default Messages for settings the page did not declare. Any exception is swallowed, so
     * Messages sent before it stay sent.
     */
    @JavascriptInterface
    public void parseHTML(String html) {

        if (!haveInternet()) {

            dispatchUIEvent("NetWorkExceptionNotify");
        } else {
            dispatchUIEvent("NetWorkLinkedNotify");
        }
        try {
            // 1.载入需要解析的HTML（源代码）
            Document doc = Jsoup.parse(html);
            Element titleNode = null;
            Elements metaEs = doc.getElementsByTag("meta");
            Elements titleEs = doc.getElementsByTag("title");
            // Only the first title element is used; with none, the title-based Messages carry "".
            if (titleEs != null && titleEs.size() > 0) {
                titleNode = titleEs.get(0);
            }
            boolean isHideNavBar = false;
            boolean isAddTitleBarBG = false;
            boolean isAddViewportMeta = false;
            if (metaEs != null) {
                for (int i = 0; i < metaEs.size(); i++) {
                    Element item = metaEs.get(i);
                    String metaName = item.attr("name");
                    String conent = item.attr("content");
                    Log.v("OA", "name:" + metaName + ",content:" + conent);
                    // Sends code 86 with "background|foreground"; for example content="#3366CC"
                    // with no title-color attribute gives "#3366CC|#FFF999", and empty values fall
                    // back to #999999 and #FFF999.
                    if (metaName != null && "titleBar-background".equals(metaName)) {//解析沉浸式需要的颜色值
                        isAddTitleBarBG = true;
                        String fronColor = item.attr("title-color");
                        fronColor = FunUtil.isEmpty(fronColor) ? "#FFF999" : fronColor;
                        conent = FunUtil.isEmpty(conent) ? "#999999" : conent;
                        Message msg = new Message();
                        msg.what = 86;
                        msg.obj = conent + "|" + fronColor;
                        _parentView.sendMessage(msg);
                    }

                    // Unlike the other names, this one is matched ignoring case; code 90 carries
                    // the raw content.
                    if (metaName != null
                            && metaName.equalsIgnoreCase("backmodel")) {//解析后退模式
                        Message msg = new Message();
                        msg.what = 90;
                        msg.obj = conent;
                        _parentView.sendMessage(msg);
                    }

                    if (metaName != null && "changeTitle".equals(metaName)) {
                        Message msg = new Message();
                        msg.what = 81;
                        msg.obj = titleNode != null ? titleNode.text() : "";
                        _parentView.sendMessage(msg);
                    }
                    // Content values map exactly and case-sensitively: jquery gives 82, jqmobile
                    // gives 93, MUI gives 94; any other value sends nothing.
                    if (metaName != null && "loadlib".equals(metaName)) {
                        if ("jquery".equals(conent)) {
                            _parentView.sendMessage(82);
                        }
                        if ("jqmobile".equals(conent)) {
                            _parentView.sendMessage(93);
                        }
						if ("MUI".equals(conent)) {
							_parentView.sendMessage(94);
						}
                    }
                    // Code 83 carries the title text, not the meta content.
                    if (metaName != null && "hideToolBar".equals(metaName)) {
                        Message msg = new Message();
                        msg.what = 83;
                        msg.obj = titleNode != null ? titleNode.text() : "";
                        _parentView.sendMessage(msg);
                    }
                    // Code 84 carries the content, and the flag stops the default 84 after the
                    // loop.
                    if (metaName != null && "hideNavBar".equals(metaName)) {
                        isHideNavBar = true;
                        Message msg = new Message();
                        msg.what = 84;
                        msg.obj = conent;
                        _parentView.sendMessage(msg);
                    }

                    if (metaName != null && "startlogo".equals(metaName)) {
                        //是否显示启动页
                        Message msg = new Message();
                        msg.what = 85;
                        msg.obj = conent;
                        _parentView.sendMessage(msg);
                    }
                    if (metaName != null && "useScroll".equals(metaName)) {
                        //是否使用滚动
                        Message msg = new Message();
                        msg.what = 87;
                        msg.obj = conent;
                        _parentView.sendMessage(msg);
                    }
                    // A viewport meta only sets a flag; it decides between codes 95 and 96 below.
                    if (metaName != null && "viewport".equals(metaName)) {
                        isAddViewportMeta = true;
                    }
                    // Code 98 passes the refresh meta's content unchanged.
                    if (metaName != null && "refresh".equals(metaName)) {
                        Message msg = new Message();
                        msg.what = 98;
                        msg.obj = conent;
                        _parentView.sendMessage(msg);
                    }
                }
            }

            // Without a hideNavBar meta, code 84 goes out with "false", so each parse that gets
            // this far sends at least one 84.
            if (!isHideNavBar) {//默认显示导航条
                Message msg = new Message();
                msg.what = 84;
                msg.obj = "false";
                _parentView.sendMessage(msg);
            }

            // Code 92 signals that the page declared no titleBar-background.
            if (!isAddTitleBarBG) {
                _parentView.sendMessage(92);
            }

            // Exactly one of 95 (no viewport meta) or 96 (viewport meta present) is sent per
            // parse.
            if (!isAddViewportMeta) {
                Message msg = new Message();
                msg.what = 95;
                _parentView.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 96;
                _parentView.sendMessage(msg);
            }

        } catch (Exception e) {
        }


    }

    /**
     * Drives the injection sequence on each page load and decides where clicked links open.
     */
    private class MyWebViewClient extends WebViewClient {
        private static final String TAG = "MyWebViewClient";

        @Override
        public void onPageFinished(WebView view, String url) {
            XjjLogManagerUtil.d(TAG, "onPageFinished url[" + url + "]");
            initJSParameter(view);
            loadWebViewJavascriptBridgeJs(view);
            if (webURL != null && url.indexOf(webURL) != -1) {
                view.loadUrl("javascript:_WebViewJavascriptBridge.parseHTML(document.documentElement.innerHTML);");
            } else {
                view.loadUrl("javascript:_WebViewJavascriptBridge.parseHTML(document.documentElement.innerHTML);");
                webURL = url;
            }

            // The cookie string for the finished URL reaches the parent as code 91.
            String cookieStr = CookieManager.getInstance().getCookie(url);
            XjjLogManagerUtil.d(TAG, "onPageFinished cookie[" + cookieStr + "]");
            Message msg = new Message();
            msg.what = 91;
            msg.obj = cookieStr;
            _parentView.sendMessage(msg);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            XjjLogManagerUtil.d(TAG, "onPageStarted url[" + url + "]");
            isLoadJqueryLib = false;
			isLoadMUILib = false;
            _parentView.sendMessage(89);
        }

        /**
         * This four-argument callback reports the failure as code 88, after logging the code and
         * failing URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            XjjLogManagerUtil.e(TAG, "onReceivedError errorCode[" + errorCode + "] failingUrl[" + failingUrl + "]");
            _parentView.sendMessage(88);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            XjjLogManagerUtil.d(TAG, "shouldOverrideUrlLoading url[" + url + "]");
            // Only the site on show stays in the app, with the bridge and the session headers; a
            // link to another site opens in the browser.
            boolean sameSite = TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost());
            // A same-host link with openwindow=true is handed to the parent as code 10002 instead
            // of loading here.
            if (sameSite && url.indexOf("openwindow=true") != -1) {
                Message msg = new Message();
                msg.what = 10002;
                msg.obj = url;
                _parentView.sendMessage(msg);
            } else if (!sameSite || url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));

                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Same-host links load in this view, with the parent's headers when the parent is
                // an X5WebView.
                if (_parentView instanceof X5WebView) {
                    view.loadUrl(url, ((X5WebView) _parentView).getHeaders());
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

    }

    /**
     * A later registration under the same name replaces the earlier handler.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        _messageHandlers.put(handlerName, handler);
    }

    /**
     * Wraps a Java handler's answer as a message whose responseId is the page's own callback id.
     */
    private void _callbackJs(String callbackId, String responseData) {
        Map<String, String> responseMap = new HashMap<String, String>();
        responseMap.put("responseId", callbackId);
        responseMap.put("responseData", responseData);
        _dispatchMessage(responseMap);
    }

    @SuppressWarnings({"unchecked", "unused"})
    @JavascriptInterface
    public void _handleMessageFromJs(final String data,
                                     final String responseId, final String responseData,
                                     final String callbackId, final String handlerName) {
        if (responseId != null) {
            WVJBResponseCallback responseCallback = _responseCallbacks
                    .get(responseId);
            responseCallback.callback(responseData);
            _responseCallbacks.remove(responseId);
        } else {
            WVJBResponseCallback responseCallback = null;
            if (callbackId != null) {
                responseCallback = new CallbackJs(callbackId);
            }
            final WVJBHandler handler;
            if (handlerName != null) {
                handler = _messageHandlers.get(handlerName);
                if (handler == null) {
                    Log.e("test", "WVJB Warning: No handler for " + handlerName);
                    return;
                }
            } else {
                handler = _messageHandler;
            }
            try {
                // Final copies let the anonymous Runnable capture the chosen handler and callback.
                final WVJBHandler _handler = handler;
                final WVJBResponseCallback _responseCallback = responseCallback;
                // The try only surrounds posting the Runnable; the handler itself runs later on
                // the UI thread, outside this catch.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _handler.handle(data, _responseCallback);
                    }
                });

            } catch (Exception exception) {
                Log.e("test", "WebViewJavascriptBridge: WARNING: java handler threw. "
                        + exception.getMessage());
            }
        }
    }

    /**
     * Sends to the page's default handler, with no reply expected.
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, WVJBResponseCallback responseCallback) {
        _sendData(data, responseCallback, null);
    }

    /**
     * Builds the message map; a callback gets a fresh id, and generating and storing it in one
     * synchronized block keeps two concurrent sends from sharing an id.
     */
    private void _sendData(String data, WVJBResponseCallback responseCallback,
                            String handlerName) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("data", data);
        if (responseCallback != null) {
            String callbackId;
            synchronized (_responseCallbacks) {
                callbackId = "java_cb_"
                        + (++_uniqueId);
                _responseCallbacks.put(callbackId, responseCallback);
            }
            dataMap.put("callbackId", callbackId);
        }
        if (handlerName != null) {
            dataMap.put("handlerName", handlerName);
        }
        _dispatchMessage(dataMap);
    }

    /**
     * Serialises the map to JSON, escapes it for a single-quoted literal and posts loadUrl to the
     * UI thread, so callers may be on any thread.
     */
    private void _dispatchMessage(Map<String, String> message) {
        JSONObject messageJSON = new JSONObject(message);
        // For data it's, JSON gives {"data":"it's"}, and escaping gives {\"data\":\"it\'s\"},
        // which the page's parser reads back as the original JSON text.
        final String messageQueueString = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", doubleEscapeString(messageJSON.toString()));
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(messageQueueString);

            }
        });

    }

    /**
     * Fires a named UI event in the page, as parseHTML does with NetWorkLinkedNotify and
     * NetWorkExceptionNotify.
     */
    public void dispatchUIEvent(String eventStr) {
        final String messageQueueString = String.format("javascript:WebViewJavascriptBridge.dispatchUIEventFromJava('%s');", doubleEscapeString(eventStr));
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(messageQueueString);

            }
        });
    }

    /**
     * Same as the one-argument form, with data escaped the same way and passed as a second string
     * argument.
     */
    public void dispatchUIEvent(String eventStr, String data) {
        final String messageQueueString = String.format("javascript:WebViewJavascriptBridge.dispatchUIEventFromJava('%s','%s');", doubleEscapeString(eventStr), doubleEscapeString(data));
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(messageQueueString);

            }
        });
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, String data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Addresses a named page handler; with a callback, the page's reply returns through
     * _handleMessageFromJs by responseId.
     */
    public void callHandler(String handlerName, String data,
                            WVJBResponseCallback responseCallback) {
        _sendData(data, responseCallback, handlerName);
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes and control characters
     * are not doubled again; "a\b" becomes "a\\b", and a newline becomes the two characters \n.
     */
    private String doubleEscapeString(String javascript) {
        String result = javascript;
        result = result.replace("\\", "\\\\");
        result = result.replace("\"", "\\\"");
        result = result.replace("\'", "\\\'");
        result = result.replace("\n", "\\n");
        result = result.replace("\r", "\\r");
        result = result.replace("\f", "\\f");
        return result;
    }

    /**
     * Answers a page request by sending the handler's data back under the page's own callback id.
     */
    private class CallbackJs implements WVJBResponseCallback {
        private final String callbackIdJs;

        public CallbackJs(String callbackIdJs) {
            this.callbackIdJs = callbackIdJs;
        }

        @Override
        public void callback(String data) {
            _callbackJs(callbackIdJs, data);
        }

    }

    /**
     * jsCallback is null when the page request carried no callbackId.
     */
    public interface WVJBHandler {
        public void handle(String data, WVJBResponseCallback jsCallback);
    }

    /**
     * Receives the page's reply data for a Java-originated message.
     */
    public interface WVJBResponseCallback {
        public void callback(String data);
    }

    /**
     * Shows JavaScript alerts as short toasts and writes console messages with their line number
     * to the log.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Cancelling closes the page's alert at once, so page scripts do not wait on a dialog.
            result.cancel();
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean onConsoleMessage(
                ConsoleMessage consoleMessage) {
            Log.d("test", consoleMessage.message()
                    + " line:" + consoleMessage.lineNumber());
            // Returning true marks the console message as handled.
            return true;
        }

    }

}
