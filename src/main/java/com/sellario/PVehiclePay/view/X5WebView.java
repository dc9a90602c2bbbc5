/*
 * Hosts an X5 WebView page inside a BaseView screen, with a title bar, a pull-to-refresh wrapper,
 * a thin load-progress bar and a 404 panel, and gives the page native features through an
 * X5WebViewJavascriptBridge. Either the full constructor or initView(Activity, AppPageInfo) fills
 * in the url, title and session flags first, then builds the views, registers the bridge handlers,
 * a broadcast receiver and a message handler under TAG, and posts the first loadURL. Bridge calls
 * that need another activity keep their JS callback in a field and launch an intent.
 * onActivityResult then matches the request code (104, 105, 115, 163, 998 or
 * FILE_CHOOSER_RESULT_CODE) and answers that stored callback. Uploads and the version check post
 * message codes that processMessage turns into dialogs, toasts and view changes, and finish()
 * decides between web history, an exit prompt, or releasing the receiver and handler.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.NetWorkLib.upload.UploadCallback;
import com.sellario.NetWorkLib.upload.UploadTask;
import com.sellario.PVehiclePay.MyApplication;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.CodeScanActivity;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.bridge.X5WebViewJavascriptBridge;
import com.sellario.PVehiclePay.bridge.X5WebViewJavascriptBridge.WVJBHandler;
import com.sellario.PVehiclePay.bridge.X5WebViewJavascriptBridge.WVJBResponseCallback;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.handler.HandlerUtil;
import com.sellario.PVehiclePay.model.AppPageInfo;
import com.sellario.PVehiclePay.model.WebAppConfig;
import com.sellario.PVehiclePay.network.ImageAjax;
import com.sellario.PVehiclePay.network.OnImageResultListener;
import com.sellario.PVehiclePay.utils.AppDownLoadManage;
import com.sellario.PVehiclePay.utils.Command;
import com.sellario.PVehiclePay.utils.CommonUtils;
import com.sellario.PVehiclePay.utils.DateTimePickDialogUtil;
import com.sellario.PVehiclePay.utils.FileUtil;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every clickable child (back, close, photo menu and retry buttons) by
 * comparing view ids, so a new button needs both a setOnClickListener(this) in initView and a
 * branch there.
 */
public class X5WebView extends BaseView implements View.OnClickListener {

	/**
	 * Public message codes that other classes send to this view. processMessage tests several of
	 * them by literal value rather than by name (81 for CHANGE_TITLE, 82 for LOAD_LIB_JQUERY, 84
	 * for HIDE_NAV_BAR, 86 for CHANGE_BACKGROUND, 88 for ON_RECEIVED_ERROR, 91 for
	 * ON_PAGE_FINISHED), so a constant and its literal must be changed together.
	 */
	public static final int APP_CHECK_UNREAD_MSG_RESULT = 504;
	public static final int APP_CHECK_VERSION_ERROR_CMD = 502;
	public static final int APP_CHECK_VERSION_SUCCESS_CMD = 501;
	public static final int CHANGE_BACKGROUND = 86;
	public static final int CHANGE_TITLE = 81;
	public static final int CHANGE_TTILE_BAR = 92;
	public static final int DOWN_COMPLETE = 97;
	public static final int EDIT_EXIT_NOTICE = 99;
	public static final int HAS_NOT_VIEWPORT = 96;
	public static final int HAS_VIEWPORT = 95;
	public static final int HIDE_DIALOG = 505;
	public static final int HIDE_NAV_BAR = 84;
	public static final int LOAD_LIB_JQMOBILE = 93;
	public static final int LOAD_LIB_JQUERY = 82;
	public static final int LOAD_LIB_MUI = 94;
	/**
	 * Private upload codes that only this class's upload callbacks send, with progress carried as
	 * an Integer in msg.obj. processMessage also handles 10002 and 10003 as bare literals, which
	 * fall inside this range, so new codes must not reuse them.
	 */
	private static final int MSG_UPLOAD_IMAGE_FAILED = 10004;
	private static final int MSG_UPLOAD_IMAGE_PROGRESS = 10001;
	private static final int MSG_UPLOAD_IMAGE_SUCCESS = 10005;
	private static final int MSG_UPLOAD_VIDEO_FAILED = 10007;
	private static final int MSG_UPLOAD_VIDEO_PROCESS = 10006;
	private static final int MSG_UPLOAD_VIDEO_SUCCESS = 10008;
	public static final int ON_PAGE_FINISHED = 91;
	public static final int ON_RECEIVED_ERROR = 88;
	public static final int REFRESH = 98;

	private static final String TAG = "X5WebView";
	private RelativeLayout titleBarLayout;
	private View errorView;
	private WebView webView;
	private ProgressBar progressbar;
	private ProgressBar refreshLoading;
	private TextView titleText;
	private ImageView backButton,hdManagerImg;
	private ImageView leftButtonLayout;
	private ImageView leftCloseLayout;//左1,浮动关闭
	private LinearLayout rightButtonLayout;
	private LinearLayout menuLayout;
	/**
	 * Full path of the photo the camera is asked to write, set by selectCamera and read when
	 * request 105 returns. It is built by string concatenation, so it matches the File actually
	 * used only if GlobalValue.CONSDCGMPIC_PATH ends with a separator.
	 */
	String strImgPath;
	private ProgressBar loadBar;
	/**
	 * url may be absolute or relative, and loadURL prefixes relative values with
	 * GlobalValue.ROOT_CONTEXT. cookie is filled from the page-finished message (91).
	 */
	private String url, title, cookie;
	/**
	 * Key/value options parsed by initParam from a "key=value;key=value" string, then read through
	 * getBooleanParam and by initView(Activity, AppPageInfo) for "url".
	 */
	private Map<String, String> params;
	private Receiver receiver;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Single-Uri file chooser callback from the openFileChooser overloads. onActivityResult
	 * answers it once and then nulls it, so a later chooser starts from a clean state.
	 */
	private ValueCallback<Uri> uploadMessage;

	/**
	 * Multi-Uri chooser callback from onShowFileChooser. When both callbacks are set,
	 * onActivityResult gives this one priority.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	public static final int FILE_CHOOSER_RESULT_CODE = 10;
	private int stautsColor;
	/**
	 * Paths gathered for the current pick or take-photo request. chooseImage and takePicture
	 * replace it with a new list, onActivityResult appends to it, and request 104 stops adding
	 * once maxImageNum is reached.
	 */
	private List<String> images;
	/**
	 * Cap on images per request. initView sets it to 9, and chooseImageExtHandler overwrites it
	 * with the page's "count", which then also applies to later requests.
	 */
	private int maxImageNum;
	/**
	 * Options for the current image request. When empty, callChooseImageBack returns the local
	 * paths to the page; otherwise it is handed to uploadImage as that method's JSON input.
	 */
	private String chooseImageData;
	private Dialog alertDialog, confirmDialog;
	private boolean hideTitle;
	private LinearLayout toolbar;
	private boolean isMainActivity;
	private String needNotice;
	private View page404;
	/**
	 * When true, finish() releases the receiver and handler and lets the screen close instead of
	 * stepping back through web history. The close button, closeHandler and the
	 * "isCanGoBack=false" intent extra set it.
	 */
	private boolean needFinish;
	private LinearLayout topLayout;
	boolean useTitleBar;
	/**
	 * Gate checked by most bridge handlers. When false they answer with result -1 or show a toast
	 * instead of running. Every constructor path leaves it true, while initView(Activity,
	 * AppPageInfo) reads it from the "jsApi" param.
	 */
	private boolean jsApi;
	/**
	 * Set by message 90 and cleared by message 89, the latter only on non-main screens.
	 */
	private String backModel;
	private boolean hasUnReadMsg;
	private TextView rightTopBadgeView;
	private X5WebViewJavascriptBridge bridge;
	private MediaPlayer mMediaPlayer;
	/**
	 * Callbacks waiting for a video path from request 115 (capture) or 163 (pick).
	 * callCaptureCallBall answers whichever is set, trying the capture callback first.
	 */
	WVJBResponseCallback captureVideoCallBack;
	WVJBResponseCallback selectVideoCallback;
	private boolean putSession;
	/**
	 * Counters that only feed the log lines in putHandler and removeHandler, so that
	 * register/unregister pairs can be matched in logs.
	 */
	private int removeNum = 0;
	private int addNum = 0;
	private String appid;
	/**
	 * Page callback registered by backActionHandler. finish() calls it with null on the next back
	 * press and clears it, so each registration fires at most once.
	 */
	private WVJBResponseCallback backActionCallback;
	private WVJBResponseCallback chooseCallback;
	/**
	 * When true, finish() shows a confirmation dialog instead of closing. closeHandler sets it
	 * from the page's "editExitNotice" field.
	 */
	private boolean editExitNotice = false;
	private boolean putMobile;
	/**
	 * The pending scan-result receiver. At most one is registered at a time, because openCodeScan
	 * always unregisters the previous one first.
	 */
	BroadcastReceiver codeScanReceiver;
	private boolean useLeftBtn;
	private WebAppConfig appConfig;
	private ImageView navigationBackImage;

	/**
	 * Builds only the BaseView base and no views, so every method that touches webView or
	 * titleBarLayout needs initView(Activity, AppPageInfo) to run before it.
	 */
	public X5WebView(Activity context) {
		super(context);
	}

	/**
	 * Convenience overload that passes a null appid, so getHeaders sends no "appid" header.
	 */
	public X5WebView(Activity context, String url, String title, boolean putSession, boolean putMobile) {
		this(context, url, title, putSession, putMobile, null);
	}

	/**
	 * Adds an appid but keeps isMainActivity false, so no version check is run and the back button
	 * stays visible.
	 */
	public X5WebView(Activity context, String url, String title, boolean putSession, boolean putMobile, String appid) {
		this(context, url, title, putSession, putMobile, false, appid);
	}

	/**
	 * The fields are assigned before initView because initView reads title for the title text and
	 * isMainActivity to hide the back button. Both branches of the appid test call
	 * initParam(null), which leaves params as an empty map, so getBooleanParam returns false for
	 * every key on this path.
	 */
	public X5WebView(Activity context, String url, String title, boolean putSession, boolean putMobile,
			boolean isMainActivity, String appid) {
		super(context);
		this.jsApi = true;
		this.appid = appid;
		if (FunUtil.isNotEmpty(appid)) {
			initParam(null);
			this.putSession = putSession;
		} else {
			initParam(null);
			boolean unregisterWorkApp = context.getIntent().getBooleanExtra("unregisterWorkApp", false);
			if (unregisterWorkApp)
				this.setJsApi(true);
			this.putSession = putSession;
		}

		this.url = url;
		this.title = title;
		this.putMobile = putMobile;
		this.isMainActivity = isMainActivity;
		initView();

		// The receiver is registered only after initView, because its handlers use bridge and
		// webView, which initView creates.
		registerReceiver();

		if (url == null) {
			makeToast("Web应用为空");
		}
		// The version check runs only on the main screen, and its result comes back through the
		// APP_CHECK_VERSION_* messages.
		if (isMainActivity)
			checkVersion();
		// The "useLeftBtn" extra is read after initView has finished, so nothing inside initView
		// can depend on it.
		useLeftBtn = context.getIntent().getBooleanExtra("useLeftBtn", true);
	}

	/**
	 * Inflates R.layout.x5_web_view through BaseView, then wires the views, configures WebSettings
	 * and the chrome client, creates the bridge and schedules the first load. It reads title and
	 * isMainActivity, so callers must assign them first.
	 */
	private void initView() {
		super.initView(R.layout.x5_web_view);

		errorView = view.findViewById(R.id.errorLayout);

		titleBarLayout = (RelativeLayout) view.findViewById(R.id.titleBarLayout);
		rightButtonLayout = view.findViewById(R.id.rightButtonLayout);
		menuLayout = view.findViewById(R.id.menuLayout);
		menuLayout.setVisibility(View.GONE);
		webView = (WebView) view.findViewById(R.id.x5webView);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		// Pull-to-refresh starts disabled. Only configWebApp (appConfig.isUseRefresh) or a REFRESH
		// message with obj "true" turns it on.
		swipeRefreshLayout.setEnabled(false);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is cleared right after reload() is requested rather than when the
				// page finishes, so it only confirms the gesture.
				webView.reload();
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		titleText = view.findViewById(R.id.titleText);
		titleText.setText(title);

		hdManagerImg = view.findViewById(R.id.hdManagerImg);
		hdManagerImg.setOnClickListener(this);
		refreshLoading = view.findViewById(R.id.refreshLoading);
		navigationBackImage = view.findViewById(R.id.navigationBackImage);

		loadBar = view.findViewById(R.id.progressBar1);
		loadBar.setVisibility(View.GONE);

		toolbar = view.findViewById(R.id.toolbar);
		backButton = view.findViewById(R.id.backButton);
		page404 = view.findViewById(R.id.page404);
		page404.setVisibility(View.GONE);
		topLayout = (LinearLayout) view.findViewById(R.id.topBlankLayout);
		topLayout.setVisibility(View.GONE);

		leftCloseLayout = (ImageView) view.findViewById(R.id.closeButton);
		leftCloseLayout.setOnClickListener(this);

		if (isMainActivity) {
			backButton.setVisibility(View.GONE);
		}

		// A true "isCanGoBack" extra (the default) shows the floating close button and keeps
		// needFinish false, so back steps through web history. A false extra hides the button and
		// makes back close the screen.
		boolean isCanGoBack = context.getIntent().getBooleanExtra("isCanGoBack", true);
		XjjLogManagerUtil.d(TAG, "initView isCanGoBack[" + isCanGoBack + "]");
		if (isCanGoBack) {
			this.needFinish = false;
			leftCloseLayout.setVisibility(View.VISIBLE);
		} else {
			this.needFinish = true;
			leftCloseLayout.setVisibility(View.GONE);
		}

		// The "showTitleBar" extra defaults to true. Either branch also records the state in
		// hideTitle.
		boolean showTitleBar = context.getIntent().getBooleanExtra("showTitleBar", true);
		if (showTitleBar) {
			showTitleBar();
		} else {
			hideTitleBar();
		}

		view.findViewById(R.id.backButton).setOnClickListener(this);
		// Collapses the network error strip to zero height, which is its normal hidden state.
		hideErrorLine();

		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		view.findViewById(R.id.refreshButton).setOnClickListener(this);

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// The title bar height comes from GlobalValue.titleBarHeight rather than from the layout
		// file.
		titleBarLayout.getLayoutParams().height = GlobalValue.titleBarHeight;

		// JavaScript, DOM storage and databases must stay enabled for the bridge and the hosted
		// pages. The app cache and database files are kept in GlobalValue.USER_DIR.
		WebSettings extSettings = webView.getSettings();
		extSettings.setUserAgentString(GlobalValue.userAgent);
		extSettings.setJavaScriptEnabled(true);
		extSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		extSettings.setBuiltInZoomControls(false);
		extSettings.setUseWideViewPort(true);
		extSettings.setPluginState(WebSettings.PluginState.ON);

		extSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		extSettings.setLoadWithOverviewMode(true);

		extSettings.setAppCacheEnabled(true);
		extSettings.setAllowFileAccess(true);
		extSettings.setDatabaseEnabled(true);
		extSettings.setDomStorageEnabled(true);
		extSettings.setGeolocationEnabled(true);
		extSettings.setAppCachePath(GlobalValue.USER_DIR);
		extSettings.setDatabasePath(GlobalValue.USER_DIR);

		webView.requestFocus(View.FOCUS_DOWN);
		webView.setScrollContainer(true);

		webView.setHorizontalScrollBarEnabled(GlobalValue.USE_SCROLL);
		webView.setVerticalScrollBarEnabled(GlobalValue.USE_SCROLL);

		// Pages load with LOAD_NO_CACHE by default. The Receiver switches to
		// LOAD_CACHE_ELSE_NETWORK when "Show.Error.Line" arrives, so cached copies can be shown
		// while offline.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Downloads started by the page are only logged; no file is fetched here.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String _url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				XjjLogManagerUtil.d(TAG, "WebView下载文件的url=============" + _url);
			}
		});

		// A 5-pixel-tall horizontal bar placed at (0,0) as a child of the WebView with
		// AbsoluteLayout params, so it overlays the top edge of the page while it loads.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
		webView.addView(progressbar);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				XjjLogManagerUtil.v("ZwtJB", consoleMessage.message() + " line:" + consoleMessage.lineNumber());
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				try {
					JSONObject obj = new JSONObject(message);
					String tipMsg = obj.getString("title");
					String titleMsg = obj.getString("message");
					showConfirmDialog(tipMsg, titleMsg, result);
				} catch (Exception e) {
					showConfirmDialog("", message, result);
				}
				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				try {
					JSONObject obj = new JSONObject(message);
					String tipMsg = obj.getString("title");
					String titleMsg = obj.getString("message");
					showAlertDialog(tipMsg, titleMsg, result);
				} catch (Exception e) {
					showAlertDialog("", message, result);
				}
				return true;
			}

			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
					loadBar.setVisibility(View.GONE);
					hideLoading();
				} else {
					if (progressbar.getVisibility() == View.GONE) {
						progressbar.setVisibility(View.VISIBLE);
					}

					progressbar.setProgress(newProgress);
				}

			}

			@Override
			public void onExceededDatabaseQuota(String origin, String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the requested size. For example, an estimated 1,048,576 bytes is
				// answered with a quota of 2,097,152.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}

			// These openFileChooser overloads carry no @Override. Each stores the single-Uri
			// callback and opens the same generic chooser, ignoring acceptType and capture.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				uploadMessage = valueCallback;
				openMyChooserActivity();
			}

			public void openFileChooser(ValueCallback valueCallback, String acceptType) {
				uploadMessage = valueCallback;
				openMyChooserActivity();

			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				uploadMessage = valueCallback;
				openMyChooserActivity();
			}

			// Returning true commits the app to calling filePathCallback later, which
			// onActivityResultAboveL does, with null on cancel.
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				uploadMessageAboveL = filePathCallback;
				openMyChooserActivity();
				return true;
			}
		});

		toolbar.setVisibility(View.GONE);

		// 初始化WebViewJavascriptBridge
		bridge = new X5WebViewJavascriptBridge(context, webView, new UserServerHandler(), this);
		// Handlers are registered straight after the bridge is created and before the posted
		// loadURL runs, so they exist before the page can call them.
		registerHandler();

		// View.post runs loadURL on the UI thread after the current setup has finished, rather
		// than inside the constructor.
		view.post(new Runnable() {

			@Override
			public void run() {
				loadURL(false);
			}

		});
		// Registers this view's handler with HandlerUtil under TAG. removeHandler drops it again
		// when finish() releases the screen.
		putHandler();

		// 设置图片选择最大数量
		maxImageNum = 9;
		// 是否 需要监听退出信息
		needNotice = "false";

		XjjLogManagerUtil.d(TAG, "X5WebViewExtension[" + webView.getX5WebViewExtension() + "]");
		// Picks a progress drawable depending on whether getX5WebViewExtension returns an
		// extension object, and in that case also logs the TBS version.
		if (webView.getX5WebViewExtension() != null) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.x5_progress_bar_bg);
			progressbar.setProgressDrawable(drawable);
			XjjLogManagerUtil.d(TAG, "TbsVersion[" + QbSdk.getTbsVersion(GlobalValue.MyApplicationContext) + "]");
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
			progressbar.setProgressDrawable(drawable);
		}
	}

	@Override
	public void initView(Activity context, AppPageInfo appPage) {
		super.initView(context, appPage);

		initParam(appPage.getParam());

		this.appid = appPage.getPageid();
		this.isMainActivity = true;

		// initParam must run before this, because getBooleanParam reads the params map that it
		// builds.
		this.jsApi = this.getBooleanParam("jsApi");

		this.url = params.get("url");
		try {
			if (this.url != null)
				this.url = URLDecoder.decode(this.url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		this.title = appPage.getName();
		this.putSession = this.getBooleanParam("useTicket");
		// putMobile is forced on for config pages, while putSession follows the "useTicket" param.
		this.putMobile = true;
		if (url == null) {
			makeToast("Web应用为空");
		} else {
			initView();
			registerReceiver();
		}
	}

	/**
	 * Returns true only when the value equals "true" ignoring case. For example, "TRUE" gives
	 * true, while "1", "yes", a missing key or a null params all give false.
	 */
	private boolean getBooleanParam(String key) {
		boolean result = false;
		if (params != null) {
			String tmpValue = params.get(key);

			if (tmpValue != null && "true".equalsIgnoreCase(tmpValue.toString())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Parses strings such as "url=a.html;jsApi=true" into {url=a.html, jsApi=true}. Blank segments
	 * are skipped, and a value is the text between the first and second '=' only. A segment with
	 * no '=' throws inside the loop, and the catch stops parsing while keeping the entries read so
	 * far. Every call replaces the whole map.
	 */
	private void initParam(String param) {
		params = new HashMap<String, String>();
		String[] pars = null;
		if (!FunUtil.isEmpty(param)) {
			try {
				pars = param.split(";");
				for (int i = 0; i < pars.length; i++) {
					if (pars[i].trim().length() > 0) {
						String[] pItem = pars[i].split("=");
						params.put(pItem[0], pItem[1]);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Swaps the address and reloads with the cache-busting "r" parameter that loadURL adds.
	 */
	public void setURL(String url) {
		this.url = url;
		loadURL(true);
	}

	/**
	 * Listens for error-strip, UI-event, home-refresh and download-notification broadcasts.
	 * Receiver ignores any intent that FunUtil.isInAppBroadcast rejects.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Show.Error.Line");
		filter.addAction("Hide.Error.Line");
		filter.addAction("send.UI.Event");
		filter.addAction("Refresh.Home.ListView.Action");
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

		receiver = new Receiver();
		context.registerReceiver(receiver, filter);
	}

	/**
	 * unregisterReceiver throws when the receiver is not registered, so a second release, or a
	 * release after construction failed, is silently ignored.
	 */
	private void unregisterReceiver() {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Nulling the field afterwards keeps a repeated call, such as from both finish() and
	 * onDestroy, from unregistering twice.
	 */
	private void unregisterCodeScanReceiver() {
		if (codeScanReceiver != null) {
			try {
				context.unregisterReceiver(codeScanReceiver);
			} catch (Exception ex) {
			}
			codeScanReceiver = null;
		}
	}

	private void putHandler() {
		addNum++;
		XjjLogManagerUtil.d(TAG, "add number is " + addNum);
		HandlerUtil.registerHandler(TAG, getHandler());
	}

	private void removeHandler() {
		removeNum++;
		XjjLogManagerUtil.d(TAG, "remove number is " + removeNum);
		HandlerUtil.unregisterHandler(TAG);
	}

	public void setJsApi(boolean jsApi) {
		this.jsApi = jsApi;
	}

	public boolean isMainActivity() {
		return isMainActivity;
	}

	public void setMainActivity(boolean isMainActivity) {
		this.isMainActivity = isMainActivity;
	}

	/**
	 * Returns false when there is no active network or it is not connected. A roaming connection
	 * still counts as available.
	 */
	protected boolean haveInternet() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			return true;
		}
		return true;
	}

	public void setEnabled(boolean enable) {
		webView.setEnabled(enable);
	}

	public void setAlpha(float alpha) {
		webView.setAlpha(alpha);
	}

	/**
	 * Shows the transparent top layer and makes it clickable so it takes touches meant for the
	 * page. onClick has no branch for its id, so those clicks do nothing.
	 */
	public void setTouch() {
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setClickable(true);
		topLayout.setOnClickListener(this);
	}

	/**
	 * Hides the layer and removes it from the root view, which takes it out of the view tree
	 * entirely.
	 */
	public void removeTouch() {
		topLayout.setVisibility(View.GONE);
		((ViewGroup) view).removeView(topLayout);
	}

	/**
	 * 设置透明导航条
	 */
	private void setTranslucentNavigation(JSONObject param) {
		// The JSON argument is not read; the call only applies the transparent bar.
		setNavigationTransparent();
	}

	/**
	 * Drops the BELOW rule so the refresh layout, and with it the page, starts at the very top
	 * under a now transparent title bar. bringToFront then keeps the bar drawn above the page
	 * content.
	 */
	private void setNavigationTransparent() {
		titleBarLayout.setBackgroundResource(R.drawable.transparent);
		hideTitle = false;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
		lp.removeRule(RelativeLayout.BELOW);
		swipeRefreshLayout.setLayoutParams(lp);
		titleBarLayout.bringToFront();
	}

	/**
	 * 配置webapp
	 *
	 * @param param
	 * @throws JSONException
	 */
	private void configWebApp(JSONObject param) throws JSONException {
		// WebAppConfig can throw JSONException on malformed input. The exception propagates to
		// configWebAppHandler, which answers result 1, and in that case the navigation and refresh
		// settings below are not applied.
		appConfig = new WebAppConfig(param);

		checkNavigation();

		swipeRefreshLayout.setEnabled(appConfig.isUseRefresh());
	}

	/**
	 * Acts only when the config asks for transparent navigation. The background image view starts
	 * at alpha 0, and any configured image is loaded asynchronously through ImageAjax.
	 */
	private void checkNavigation() {
		if (appConfig.isTransparentNavigation()) {
			setNavigationTransparent();

			navigationBackImage.setAlpha(0.0F);
			if (FunUtil.isNotEmpty(appConfig.getNavigationBackgroundImage())) {
				ImageAjax.getInst().loadImage(appConfig.getNavigationBackgroundImage(), true, 0,
						new OnImageResultListener() {
							@Override
							public void onImageResult(Bitmap bm, String url) {
								if (bm != null) {
									// Uses the title bar's measured size, which is 0 until the bar
									// has been laid out, so the image takes the bar's size at the
									// moment it arrives.
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) navigationBackImage.getLayoutParams();
									lp.width = titleBarLayout.getMeasuredWidth();
									lp.height = titleBarLayout.getMeasuredHeight();
									lp.bottomMargin = 0;
									navigationBackImage.setLayoutParams(lp);
									navigationBackImage.setImageBitmap(bm);
								}
							}
						});
			}
		}
	}

	private void showTitleBar() {
		view.findViewById(R.id.titleBarLayout).setVisibility(View.VISIBLE);
		hideTitle = false;
	}

	private void hideTitleBar() {
		View titleBar = view.findViewById(R.id.titleBarLayout);
		titleBar.setVisibility(View.GONE);
		hideTitle = true;
	}

	/**
	 * "mobileNumber" is put on every path, and "appid" whenever one is set. With putSession,
	 * device and version headers are added, plus "AuthorizationToken" and "Access-Token" when
	 * GlobalValue.token is non-blank. Without putSession, the same device headers are sent but
	 * "ticket" and "Access-Token" are empty.
	 */
	public Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobileNumber", GlobalValue.CURRENT_USER_MOBILE);
		if (appid != null) {
			map.put("appid", appid);
		}
		if (putSession) {
			map.put("User-Agent", GlobalValue.userAgent);
			map.put("os-version", Build.VERSION.RELEASE);
			map.put("app-version", GlobalValue.APP_VERSION);
			map.put("mb-model", Build.MANUFACTURER + "," + Build.PRODUCT);
			map.put("pkg", GlobalValue.PACKAGE_NAME);

			if (putMobile) {
				map.put("mobileNumber", GlobalValue.CURRENT_USER_MOBILE);
			}

			if (GlobalValue.token != null && GlobalValue.token.trim().length() > 0) {
				String token = GlobalValue.token;
				map.put("AuthorizationToken", token);
				map.put("Access-Token", token);
			}
		} else {
			map.put("User-Agent", GlobalValue.userAgent);
			map.put("os-version", Build.VERSION.RELEASE);
			map.put("app-version", GlobalValue.APP_VERSION);
			map.put("mb-model", Build.MANUFACTURER + "," + Build.PRODUCT);
			map.put("ticket", "");
			map.put("Access-Token", "");
		}

		return map;
	}

	/**
	 * Example: url "page/a.html" with isNeedRandom becomes "page/a.html?r=<millis>" and then
	 * GlobalValue.ROOT_CONTEXT + "page/a.html?r=<millis>". A url that already has a query, such as
	 * "x?y=1", gets "&r=<millis>" instead. The literal "test" is never given the parameter. A null
	 * or empty url is passed to loadUrl unchanged.
	 */
	private void loadURL(boolean isNeedRandom) {

		String addr = url;
		if (!TextUtils.isEmpty(addr)) {
			if (isNeedRandom) {
				if ("test".equals(this.url)) {
				} else {
					// The bridge's stored page URL is reset to null before every cache-busted
					// reload.
					bridge.setWebURL(null);
					if (addr.indexOf("?") == -1) {
						addr = addr + "?r=" + System.currentTimeMillis();
					} else {
						addr = addr + "&r=" + System.currentTimeMillis();
					}
				}
			}

			if ((!addr.startsWith("http://")) && (!addr.startsWith("https://"))) {
				addr = GlobalValue.ROOT_CONTEXT + addr;
			}

		}

		webView.loadUrl(addr, getHeaders());
	}

	/**
	 * Reads input.available() bytes in a single read and closes the stream, decoding the bytes as
	 * UTF-8. Any exception yields an empty string.
	 */
	private String readString(InputStream input) {
		String ret = "";

		try {
			int len = input.available();
			byte[] buffer = new byte[len];
			input.read(buffer);
			input.close();

			ret = new String(buffer, StandardCharsets.UTF_8);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Back finishes the activity with needFinish unchanged, so finish() may still step back
	 * through web history. Close sets needFinish first, so finish() takes its release path
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			context.finish();
		} else if (v.getId() == R.id.closeButton) {
			needFinish = true;
			context.finish();
		} else if (v.getId() == R.id.btn_cancel) {
			menuLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_pick_photo) {
			menuLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_take_photo) {
			// The soft keyboard is hidden before the camera opens. Once images holds maxImageNum
			// entries, the capture is refused with a toast.
			hideInput();

			if (images.size() >= maxImageNum) {
				makeToast("最多上传9张相片");
			} else {
				selectCamera();
			}

			menuLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.refreshButton) {
			boolean isNetworkAvailable = isNetworkAvailable(context);
			// 检查数据通道是否通畅
			if (isNetworkAvailable) {
				// "about:blank" is loaded first to clear the failed page, then the real address is
				// loaded with a fresh "r" parameter and the 404 panel is hidden.
				webView.loadUrl("about:blank");
				showLoading("重新请求服务...");
				loadURL(true);
				page404.setVisibility(View.GONE);
			} else {
				makeToast("网络不可用.");
			}
		}
	}

	/**
	 * Returns true if any network interface reports CONNECTED, and false when ConnectivityManager
	 * is missing or nothing is connected.
	 */
	public boolean isNetworkAvailable(Activity context) {
		@SuppressWarnings("static-access")
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Names the file by the capture time, e.g. "20240101120000.jpg" under
	 * GlobalValue.CONSDCGMPIC_PATH, passes it as EXTRA_OUTPUT and starts the camera with request
	 * 105. Any failure is only printed, and no callback is answered.
	 */
	private void selectCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			strImgPath = GlobalValue.CONSDCGMPIC_PATH;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String fileName = sdf.format(new Date()) + ".jpg";

			File out = new File(strImgPath, fileName);
			strImgPath = strImgPath + fileName;

			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

			context.startActivityForResult(intent, 105);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any non-OK result returns early. For the file chooser, RESULT_CANCELED answers the pending
	 * callback with null so the page stops waiting; other non-OK codes leave it pending. OK
	 * results are then routed by request code to the callback stored when the request was
	 * launched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == FILE_CHOOSER_RESULT_CODE) {
				if (null != uploadMessage && resultCode == Activity.RESULT_CANCELED) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}

				if (null != uploadMessageAboveL && resultCode == Activity.RESULT_CANCELED) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				}
			}
			return;
		}

		// Request 104 adds the "photos" paths until images reaches maxImageNum, then reports or
		// uploads them through callChooseImageBack.
		if (requestCode == 104) {
			if (data != null) {
				String paths[] = data.getStringArrayExtra("photos");
				for (int i = 0; i < paths.length && images.size() < maxImageNum; i++) {
					images.add(paths[i]);
				}
			}
			callChooseImageBack();
		} else if (requestCode == 105) {
			// If selectCamera did not record a path, the camera path kept by GlobalValue is used
			// instead.
			if (FunUtil.isEmpty(strImgPath)) {
				strImgPath = GlobalValue.getCameraFile();
			}

			images.add(strImgPath);
			callChooseImageBack();
		} else if (requestCode == 115) {
			// 录制视频
			Uri uri = data.getData();
			// Request 115 (video capture) reads the "_data" column of the returned content row as
			// the local file path.
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor.moveToNext()) {
				String localPath = cursor.getString(cursor.getColumnIndex("_data"));
				callCaptureCallBall(localPath);
			}
			cursor.close();
		} else if (requestCode == 163) {
			// 系统选择视频
			Uri uri = data.getData();
			// Request 163 (video pick) takes column index 1 of the returned row as the path, so it
			// depends on the provider's column order.
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				String localPath = cursor.getString(1);
				callCaptureCallBall(localPath);
			}
			cursor.close();
		} else if (requestCode == 998) {
			// Request 998 (native window) copies every result extra into a map and sends it to the
			// page as the "onActivityResultReady" UI event in JSON.
			Bundle bundle = data.getExtras();
			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			for (String key : bundle.keySet()) {
				dataMap.put(key, bundle.get(key));
			}
			Gson gson = new Gson();
			bridge.dispatchUIEvent("onActivityResultReady", gson.toJson(dataMap));
		} else if (requestCode == FILE_CHOOSER_RESULT_CODE) {

			if (null == uploadMessage && null == uploadMessageAboveL)
				return;

			// The multi-Uri callback is preferred, and its handling including ClipData is
			// delegated. The single-Uri callback gets only data.getData().
			Uri result = data == null ? null : data.getData();

			if (uploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	/**
	 * Registers every JS-callable native handler by name. Most check jsApi first and then either
	 * answer result -1 or show a toast when it is false.
	 */
	private void registerHandler() {
		// Both this and checkJsApi answer the plain strings "true" or "false" from jsApi.
		bridge.registerHandler("checkApiHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				jsCallback.callback(jsApi ? "true" : "false");
			}
		});

		// The three pickers only open a dialog; each answers jsCallback later from the picker
		// listener.
		bridge.registerHandler("chooseTimeHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				chooseTime(data, jsCallback);
			}
		});

		bridge.registerHandler("chooseDateHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				chooseDate(data, jsCallback);
			}
		});

		bridge.registerHandler("chooseDateTimeHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				chooseDateTime(data, jsCallback);
			}
		});

		// 日志输出(Trace)
		bridge.registerHandler("logHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				Log.v("ZwtJB", data);
			}
		});

		// 轻量级提示气泡
		bridge.registerHandler("showToastHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				makeToast(data);
			}
		});

		// 获取APP是否可调用
		bridge.registerHandler("checkJsApi", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				jsCallback.callback(jsApi ? "true" : "false");
			}
		});

		// 获取当前位置
		bridge.registerHandler("getLocationHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {

				// With jsApi on, this handler does not call jsCallback.
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {

				}

			}
		});

		// 扫一扫
		bridge.registerHandler("CodeScanHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				// Opens the scanner activity. The answer arrives through the broadcast receiver
				// that openCodeScan registers.
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					openCodeScan(jsCallback);
				}
			}
		});

		// 选择图片
		bridge.registerHandler("chooseImageHandler", new WVJBHandler() {

			// chooseImage only resets the selection state and keeps the callback. The answer comes
			// later, when onActivityResult handles request 104 or 105 and calls
			// callChooseImageBack.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				XjjLogManagerUtil.d(TAG, "chooseImageHandler data[" + data + "]");
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					chooseImage(data, jsCallback);
				}
			}
		});

		// Resets the selection state like chooseImage, then launches the camera.
		bridge.registerHandler("takePictureHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					takePicture(data, jsCallback);
				}

			}
		});

		// 选择图片(异步上传)
		bridge.registerHandler("chooseImageExtHandler", new WVJBHandler() {

			// Expects JSON such as {"count":3,"url":"upload/x"}. count becomes maxImageNum and the
			// url string is kept as chooseImageData. A missing key or bad JSON answers "参数有误".
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					XjjLogManagerUtil.d(TAG, "data is " + data);
					try {
						JSONObject obj = new JSONObject(data);
						maxImageNum = obj.getInt("count");
						String url = obj.getString("url");

						chooseImage(url, jsCallback);
					} catch (JSONException e) {
						e.printStackTrace();
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"参数有误\"}");
					}
				}

			}
		});

		// 图片预览
		bridge.registerHandler("previewImageHandler", new WVJBHandler() {

			// Hands off to previewImage, which normalises the image URLs and answers the page.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					XjjLogManagerUtil.d(TAG, "previewImageHandler");
					previewImage(data, jsCallback);
				}
			}
		});

		// 左按钮点击事件
		bridge.registerHandler("LeftTitleButtonHandler", new WVJBHandler() {

			// With jsApi on, this handler does not call jsCallback.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {

				}
			}
		});

		// 添加右边按钮
		bridge.registerHandler("RightTitleButtonHandler", new WVJBHandler() {

			// Replaces all right-side title buttons with one button built from the JSON in data.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					addRightButton(data, jsCallback);
				}
			}
		});

		// 批量添加右边按钮
		bridge.registerHandler("moreRightTitleButtonHandler", new WVJBHandler() {

			// Replaces all right-side title buttons with one button per entry of the JSON array in
			// data.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					addMoreRightButton(data, jsCallback);
				}
			}
		});

		// 获取当前登录用户
		bridge.registerHandler("getUserNameHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					if (jsCallback != null) {
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				} else {

					// Blank data answers an "empty account" error. Otherwise the reply is
					// {"result":0,"name":...}, and getUserName returns the account unchanged.
					if (data != null && data.trim().length() != 0) {
						Hashtable<String, Object> htb = new Hashtable<String, Object>();
						htb.put("result", 0);
						String userName = getUserName(data);
						htb.put("name", userName);

						Gson gson = new Gson();
						String json = gson.toJson(htb);
						if (jsCallback != null) {
							jsCallback.callback(json);
						}
					} else {
						if (jsCallback != null) {
							jsCallback.callback("{\"result\":\"-1\",\"message\":\"帐号为空\"}");
						}
					}
				}
			}
		});

		// 上传图片
		bridge.registerHandler("uploadImageHandler", new WVJBHandler() {

			// Uploads the images gathered so far to the url given in data.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					if (jsCallback != null) {
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				} else {
					uploadImage(data, jsCallback);
				}
			}
		});

		// 获取网络状态
		bridge.registerHandler("getNetWorkHandler", new WVJBHandler() {

			// Classifies the active network. No network gives "none", Wi-Fi gives "wifi", and the
			// listed mobile subtypes give their names (e.g. HSPA gives "HSPA"). Any other mobile
			// subtype, such as LTE, or any other network type is reported as "未知".
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					if (jsCallback != null) {
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				} else {
					ConnectivityManager manager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = manager.getActiveNetworkInfo();
					if (info == null) {
						jsCallback.callback("{\"result\":\"0\",\"network\":\"none\"}");
					} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						jsCallback.callback("{\"result\":\"0\",\"network\":\"wifi\"}");
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"CDMA\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"EDGE\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"EVDO_0\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"EVDO_A\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"GPRS\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"HSDPA\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"HSPA\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"HSUPA\"}");
						} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"UMTS\"}");
						} else {
							jsCallback.callback("{\"result\":\"0\",\"network\":\"未知\"}");
						}
					} else {
						jsCallback.callback("{\"result\":\"0\",\"network\":\"未知\"}");
					}
				}
			}
		});

		// 关闭窗口
		bridge.registerHandler("closeHandler", new WVJBHandler() {

			// data may be empty or JSON such as {"editExitNotice":"true"}, which sets the flag
			// that finish() checks. needFinish is then set so finish() takes its closing path
			// rather than going back in history.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					try {
						if (!FunUtil.isEmpty(data)) {
							JSONObject jsonObject = new JSONObject(data);
							editExitNotice = "true".equals(jsonObject.getString("editExitNotice"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					needFinish = true;
					context.finish();
				}
			}
		});

		// 停止音频播放
		bridge.registerHandler("pauseHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					} else {
						makeToast("没有语音在播放");
					}
				}
			}
		});

		// 播放音频
		bridge.registerHandler("playVoiceHandler", new WVJBHandler() {

			// One MediaPlayer is reused. A playing clip is stopped, and reset() returns the player
			// to its idle state, which setDataSource needs after earlier playback.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					if (mMediaPlayer == null) {
						mMediaPlayer = new MediaPlayer();
					} else if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					}
					try {
						// data is Base64 audio, decoded into USER_DIR/tmp.amr. Any earlier file of
						// that name is deleted first, so only one clip exists at a time.
						String filePath = GlobalValue.USER_DIR + "tmp.amr";

						try {
							File file = new File(filePath);
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {

						}
						byte[] bytes = Base64.decode(data, Base64.DEFAULT);
						FileUtil.saveContent(bytes, filePath);
						mMediaPlayer.reset();

						mMediaPlayer.setDataSource(filePath);

						mMediaPlayer.prepare();

						mMediaPlayer.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// 更新标题
		bridge.registerHandler("changeTitleHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					// data is used as the new title text as given.
					titleText.setText(data);
					if (jsCallback != null)
						jsCallback.callback("{\"result\":\"0\",\"message\":\"成功\"}");
				}
			}
		});

		// 获取ticket
		bridge.registerHandler("getTicketHandler", new WVJBHandler() {

			// Answers a JSON string built by concatenation with ticket (GlobalValue.token),
			// userId, userAccount and userName.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					jsCallback.callback(
							"{\"result\":\"0\",\"ticket\":\"" + GlobalValue.token + "\", \"userId\":\""
									+ GlobalValue.CURRENT_USERID + "\", \"userAccount\":\""
									+ GlobalValue.CURRENT_USERACCOUNT + "\", \"userName\":\""
									+ GlobalValue.CURRENT_USERNAME + "\"}");
				}
			}
		});

		// 分享至微信
		bridge.registerHandler("shareToWXHandler", new WVJBHandler() {

			// data must be an integer. It selects the share text and is also used as the request
			// scene. Parsing runs before the jsApi check, so non-numeric data throws before any
			// reply. Success is answered before the share request is sent.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				int type = Integer.parseInt(data);
				XjjLogManagerUtil.d(TAG, "shareToWXHandler type[" + type + "]");
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					if (jsCallback != null)
						jsCallback.callback("{\"result\":\"0\",\"message\":\"成功\"}");
					shareToWX(type);
				}
			}
		});
		// 复制链接至剪贴板
		bridge.registerHandler("copyUrlHandler", new WVJBHandler() {

			// Replies success first, then puts the download page link on the clipboard.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					if (jsCallback != null)
						jsCallback.callback("{\"result\":\"0\",\"message\":\"成功\"}");
					copyUrl();
				}
			}
		});

		// 获取当前登录用户信息
		bridge.registerHandler("getCurrentAccountHandler", new WVJBHandler() {

			// Answers currentAccount and currentName from GlobalValue.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					jsCallback.callback("{\"result\":\"0\",\"currentAccount\":\"" + GlobalValue.CURRENT_USERACCOUNT
							+ "\",\"currentName\":\"" + GlobalValue.CURRENT_USERNAME + "\"}");
				}
			}
		});

		// 显示Loading Dialog
		bridge.registerHandler("showLoadingDialogHandler", new WVJBHandler() {

			// data is passed to showLoading as the dialog message.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					showLoading(data);
				}
			}
		});

		// 隐藏Loading Dialog
		bridge.registerHandler("hideLoadingDialogHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					hideLoading();
				}

			}
		});

		// 触发用户访问弹出
		bridge.registerHandler("showUserInfoHandler", new WVJBHandler() {

			// This handler answers result -1 whether or not jsApi is set.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				}
			}
		});

		// 监听后退按钮
		bridge.registerHandler("backActionHandler", new WVJBHandler() {

			// Keeps the callback until the next back press, when finish() calls it once with null.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					backActionCallback = jsCallback;
				}
			}
		});

		// 滚动到顶部
		bridge.registerHandler("scrollToTopHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					// Scrolls the WebView to the top-left corner.
					webView.scrollTo(0, 0);
				}
			}
		});

		// 刷新页面
		bridge.registerHandler("reloadPageHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					// Reloads the current url with a new cache-busting "r" parameter.
					loadURL(true);
				}
			}
		});

		// 触发事件
		bridge.registerHandler("dispatchUIEventHandler", new WVJBHandler() {

			// Broadcasts "send.UI.Event" app-wide with data as "uikey". Receivers that accept it,
			// including this view's own, pass the key to their page through dispatchUIEvent.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Intent intent = new Intent("send.UI.Event");
					intent.putExtra("uikey", data);
					MyApplication.getInstance().sendBroadcast(intent);
				}
			}
		});

		// 配置是否允许左右上下滚动
		bridge.registerHandler("useScrollHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					// Boolean.parseBoolean returns false for anything but a case-insensitive
					// "true", so the GlobalValue.USE_SCROLL default is overwritten on every call.
					boolean useScroll = GlobalValue.USE_SCROLL;
					try {
						useScroll = Boolean.parseBoolean(data);
					} catch (Exception ex) {
					}

					webView.setHorizontalScrollBarEnabled(useScroll);
					webView.setVerticalScrollBarEnabled(useScroll);
				}
			}
		});

		// 获取是否支持沉浸式状态栏
		bridge.registerHandler("statusBarHandler", new WVJBHandler() {

			// Reports support for an immersive status bar as API level 19 or higher.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (Build.VERSION.SDK_INT >= 19) {
					jsCallback.callback("{\"result\":\"0\",\"status\":\"true\"}");
				} else {
					jsCallback.callback("{\"result\":\"-1\",\"status\":\"false\"}");
				}
			}
		});

		// 获取版本信息
		bridge.registerHandler("getVersionHandler", new WVJBHandler() {

			// Reports GlobalValue.APP_VERSION and GlobalValue.appName as JSON.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				jsCallback.callback(
						"{\"result\":\"0\",\"version\":\"" + GlobalValue.APP_VERSION + "\",\"name\":\"" + GlobalValue.appName + "\"}");
			}
		});

		// 显示键盘
		bridge.registerHandler("showKeyboardHandler", new WVJBHandler() {

			// These two handlers show or hide the soft keyboard without checking jsApi and without
			// replying.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				showInput();
			}
		});
		// 隐藏键盘
		bridge.registerHandler("hideKeyboardHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				hideInput();
			}
		});

		// 归档
		bridge.registerHandler("openArchiveHandler", new WVJBHandler() {

			// With jsApi on, openArchive answers a fixed success JSON.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					openArchive(data, jsCallback);
				}
			}
		});

		// Expects JSON such as
		// {"activityClass":"a.b.C","package":"a.b","parameter":[{"name":"k","value":"v"}]}. With a
		// non-empty package, it opens that installed app's component with the session extras plus
		// the parameters. Without one, it opens a class in this app and adds a "nameArray" extra
		// listing the parameter names. Both use request 998.
		bridge.registerHandler("openNativeWindowHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				XjjLogManagerUtil.d(TAG, "openNativeWindowHandler" + "...data==[" + data + "]");

				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					try {
						JSONObject obj = new JSONObject(data);
						if (!obj.isNull("activityClass")) {
							if (!obj.isNull("package") && !"".equals(obj.getString("package"))) {
								// getPackage returns null when the package is not installed, which
								// answers the "not installed" message without starting anything.
								if (getPackage(obj.getString("package")) != null) {

									Intent intent = new Intent("android.intent.action.MAIN");
									intent.putExtra("appName", GlobalValue.appName);
									intent.putExtra("ticket", GlobalValue.TICKET);
									intent.putExtra("serverRoot", GlobalValue.ROOT_CONTEXT);
									intent.putExtra("userName", GlobalValue.CURRENT_USERNAME);
									intent.putExtra("userAccount", GlobalValue.CURRENT_USERACCOUNT);

									if (!obj.isNull("parameter")) {
										JSONArray array = obj.getJSONArray("parameter");

										for (int i = 0; i < array.length(); i++) {
											JSONObject item = array.getJSONObject(i);

											intent.putExtra(item.getString("name"), item.getString("value"));
										}
									}
									intent.setComponent(new ComponentName(obj.getString("package"), obj.getString("activityClass")));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivityForResult(intent, 998);
									jsCallback.callback("{\"result\":\"0\",\"message\":\"成功打开窗口\"}");
								} else {
									jsCallback.callback("{\"result\":\"-1\",\"message\":\"您点击的App没有安装在手机里\"}");
								}
							} else {
								String startName = obj.getString("activityClass");

								Intent intent = new Intent();

								if (!obj.isNull("parameter")) {
									JSONArray array = obj.getJSONArray("parameter");
									String[] names = new String[array.length()];
									for (int i = 0; i < array.length(); i++) {
										JSONObject item = array.getJSONObject(i);
										intent.putExtra(item.getString("name"), item.getString("value"));

										names[i] = item.getString("name");
									}

									intent.putExtra("nameArray", names);
								}
								intent.setClassName(context.getPackageName(), startName);
								context.startActivityForResult(intent, 998);

								jsCallback.callback("{\"result\":\"0\",\"message\":\"成功打开窗口\"}");
							}
						} else {
							jsCallback.callback("{\"result\":\"-1\",\"message\":\"无法打应用，请升级客户端\"}");
						}
					} catch (ActivityNotFoundException e) {
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"您点击的App没有安装在手机里\"}");
					} catch (Exception e) {
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"无法打应用，请升级客户端\"}");
					}
				}
			}
		});

		// 录制视频
		bridge.registerHandler("captureVideoHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					// Starts the camera in video mode. The answer comes from onActivityResult with
					// request 115.
					captureVideo(jsCallback);
				}
			}
		});

		// 上传视频
		bridge.registerHandler("uploadVideoHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					if (jsCallback != null)
						jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					try {
						JSONObject obj = new JSONObject(data);
						// Needs "uploadAction" (used as the full upload URL) and "videoPath". A
						// missing key is caught and answered with result -1.
						uploadVideo(obj.getString("uploadAction"), obj.getString("videoPath"), jsCallback);
					} catch (Exception e) {
						e.printStackTrace();
						if (jsCallback != null)
							jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				}
			}
		});

		// 获取视频缩略图
		bridge.registerHandler("videoThumbHandler", new WVJBHandler() {

			// Expects {"videoPath":...,"base64":true|false}. The thumbnail path is always
			// returned, and base64 true adds the thumbnail's Base64 text and echoes the video
			// path.
			@SuppressWarnings("deprecation")
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					try {
						JSONObject obj = new JSONObject(data);
						String thumb = getVideoThumbnail(obj.getString("videoPath"));

						boolean isBase64 = obj.getBoolean("base64");
						if (jsCallback != null) {
							Hashtable<String, Object> htb = new Hashtable<String, Object>();
							htb.put("result", 0);
							htb.put("thumb", thumb);
							if (isBase64) {
								byte[] b = FileUtil.fileToByte(thumb);
								htb.put("base64", Base64.encodeToString(b, Base64.DEFAULT));
								htb.put("videoPath", obj.getString("videoPath"));
							}
							Gson gson = new Gson();
							String json = gson.toJson(htb);

							jsCallback.callback(json);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (jsCallback != null)
							jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				}
			}
		});

		// 获取视频信息
		bridge.registerHandler("videoInfoHandler", new WVJBHandler() {
			// data is the plain video path, not JSON. The reply carries the thumbnail path, its
			// Base64, the duration in milliseconds from getVideoDuration, and the path itself.
			@SuppressWarnings("deprecation")
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					try {
						String thumb = getVideoThumbnail(data);
						if (jsCallback != null) {
							Hashtable<String, Object> htb = new Hashtable<String, Object>();
							htb.put("result", 0);
							htb.put("thumb", thumb);
							byte[] b = FileUtil.fileToByte(thumb);
							htb.put("base64", Base64.encodeToString(b, Base64.DEFAULT));
							htb.put("videoSize", FileUtil.getFileSize(b.length));
							htb.put("duration", getVideoDuration(data));
							htb.put("videoPath", data);
							Gson gson = new Gson();
							String json = gson.toJson(htb);
							jsCallback.callback(json);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (jsCallback != null)
							jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
					}
				}
			}
		});

		//选择视频
		bridge.registerHandler("selectVideoHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					// Opens the system video picker. The answer comes from onActivityResult with
					// request 163.
					selectVideo(jsCallback);
				}
			}
		});

		//播放视频
		bridge.registerHandler("playVideoHandler", new WVJBHandler() {

			@SuppressWarnings("deprecation")
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Intent in = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(data);
					in.setDataAndType(uri, "video/*");
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(in);
				}
			}
		});

		//检测本地文件是否存在
		bridge.registerHandler("checkLocalFileHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Hashtable<String, Object> htb = new Hashtable<String, Object>();
					// Looks the name up under GlobalValue.USER_FILE_DIR. result 0 means the file
					// exists, 1 means it is missing, and -1 means the name was empty.
					if (FunUtil.isEmpty(data)) {
						htb.put("result", -1);
						htb.put("message", "文件名为空");
					} else {
						File file = new File(GlobalValue.USER_FILE_DIR, data);
						if (file.exists()) {
							htb.put("result", 0);
							htb.put("message", "文件已存在");
						} else {
							htb.put("result", 1);
							htb.put("message", "文件不存");
						}
					}

					Gson gson = new Gson();
					jsCallback.callback(gson.toJson(htb));
				}
			}
		});

		//设置透明导航栏
		bridge.registerHandler("setTranslucentNavigationHandler", new WVJBHandler() {

			// Replies -1 for empty data, 1 when data is not valid JSON, and 0 once the transparent
			// bar is applied.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Hashtable<String, Object> htb = new Hashtable<String, Object>();
					if (FunUtil.isEmpty(data)) {
						htb.put("result", -1);
						htb.put("message", "文件名为空");
					} else {
						try {
							JSONObject obj = new JSONObject(data);
							setTranslucentNavigation(obj);

							htb.put("result", 0);
							htb.put("message", "配置已成功");
						} catch (JSONException e) {
							htb.put("result", 1);
							htb.put("message", "参数异常");
						}
					}

					Gson gson = new Gson();
					jsCallback.callback(gson.toJson(htb));
				}
			}
		});

		//配置webapp
		bridge.registerHandler("configWebAppHandler", new WVJBHandler() {

			// Replies -1 for empty data, 1 when the JSON or WebAppConfig parsing fails, and 0
			// after the navigation and refresh settings are applied.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Hashtable<String, Object> htb = new Hashtable<String, Object>();
					if (FunUtil.isEmpty(data)) {
						htb.put("result", -1);
						htb.put("message", "文件名为空");
					} else {
						try {
							JSONObject obj = new JSONObject(data);
							configWebApp(obj);

							htb.put("result", 0);
							htb.put("message", "配置已成功");
						} catch (JSONException e) {
							htb.put("result", 1);
							htb.put("message", "参数异常");
						}
					}

					Gson gson = new Gson();
					jsCallback.callback(gson.toJson(htb));
				}
			}
		});

		//设置刷新
		bridge.registerHandler("setRefreshHandler", new WVJBHandler() {

			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Hashtable<String, Object> htb = new Hashtable<String, Object>();
					// setWebViewRefresh has an empty body, so this handler only replies with
					// result 0.
					setWebViewRefresh();
					htb.put("result", 0);
					htb.put("message", "配置已成功");

					Gson gson = new Gson();
					jsCallback.callback(gson.toJson(htb));
				}
			}
		});

		//中止刷新
		bridge.registerHandler("stopRefreshHandler", new WVJBHandler() {

			// Clears both the swipe spinner and the separate refreshLoading bar, then replies with
			// result 0.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					makeToast("您的应用目前不能使用客户Api");
				} else {
					Hashtable<String, Object> htb = new Hashtable<String, Object>();
					swipeRefreshLayout.setRefreshing(false);
					refreshLoading.setVisibility(View.GONE);

					htb.put("result", 0);
					htb.put("message", "配置已成功");

					Gson gson = new Gson();
					jsCallback.callback(gson.toJson(htb));
				}
			}
		});

		// token失效
		bridge.registerHandler("tokenInvalidHandler", new WVJBHandler() {

			// Replies first, then opens LoginActivity with IS_USE_PASSWORD and closes this screen,
			// so the callback runs before the page is torn down.
			@Override
			public void handle(String data, WVJBResponseCallback jsCallback) {
				if (!jsApi) {
					jsCallback.callback("{\"result\":\"-1\",\"message\":\"您的应用目前不能使用客户Api\"}");
				} else {
					jsCallback.callback("{\"result\":\"0\",\"message\":\"\"}");

					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					intent.putExtra("IS_USE_PASSWORD", true);
					context.startActivity(intent);
					context.finish();
				}
			}
		});
	}

	/**
	 * Returns null when the package is not installed, because the NameNotFoundException is
	 * swallowed.
	 */
	private ApplicationInfo getPackage(String packageName) {
		PackageManager mPackageManager = context.getPackageManager();
		ApplicationInfo appInfo = null;
		try {
			appInfo = mPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (Exception e) {
		}

		return appInfo;
	}

	/**
	 * Returns the duration in milliseconds, or 0 if the file cannot be prepared. The player is
	 * released in finally on both paths.
	 */
	private int getVideoDuration(String videoPath) {
		MediaPlayer mp = null;
		try {
			mp = new MediaPlayer();
			mp.setDataSource(videoPath);
			mp.prepare();
			return mp.getDuration();
		} catch (Exception ex) {
			return 0;
		} finally {
			if (mp != null) {
				mp.release();
			}
		}
	}

	/**
	 * Returning true keeps the screen (a prompt is open or the web history stepped back); false
	 * lets it close. Checks run in order: exit prompt, visible 404 panel, needFinish, then web
	 * history. Every false path first unregisters the receiver and removes the handler.
	 */
	@Override
	public boolean finish() {
		XjjLogManagerUtil.d(TAG, "finish needFinish[" + needFinish + "]");
		hideInput();

		if (editExitNotice) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("温馨提示");
			builder.setMessage("您确定退出吗？退出将丢失该页面所有编辑数据");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// The flag is cleared before context.finish(), so when the screen asks this
					// method again it no longer prompts and the close goes through.
					editExitNotice = false;
					context.finish();
				}
			});
			builder.show();
			return true;
		} else if (page404.getVisibility() == View.VISIBLE) {
			unregisterReceiver();
			removeHandler();
			return false;
		} else if (needFinish) {
			unregisterReceiver();
			removeHandler();
			return false;
		} else {
			// On the history path, a pending scan receiver is dropped and any page back-listener
			// is told once before navigation.
			unregisterCodeScanReceiver();

			if (backActionCallback != null) {
				backActionCallback.callback(null);
				backActionCallback = null;
			}

			if (canGoBack()) {
				webView.goBack();
				return true;
			} else {
				unregisterReceiver();
				removeHandler();
			}
		}
		return false;
	}

	private boolean isURL(String str) {
		boolean isurl = false;
		String regex = "https?://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		Pattern pat = Pattern.compile(regex);
		Matcher mat = pat.matcher(str);
		return isurl = mat.find();
	}

	/**
	 * The receiver is registered before the scanner starts, so the result broadcast cannot arrive
	 * first. It only reacts to in-app intents carrying jsApi=true. A URL result opens
	 * WebViewActivity with "openwindow=true" replaced by "back=close" and putSession off; any
	 * other result goes back to the page as {"result":0,"qr_result":...,"format":...}.
	 */
	private void openCodeScan(final WVJBResponseCallback jsCallback) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Code.Scan.Result.Action");
		unregisterCodeScanReceiver();
		codeScanReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent intent) {
				if (!FunUtil.isInAppBroadcast(intent)) {
					return;
				}

				if (intent.getBooleanExtra("jsApi", false) && "Code.Scan.Result.Action".equals(intent.getAction())) {
					// 处理
					String result = intent.getStringExtra("qr_result");
					if (result != null && isURL(result)) {
						Intent viewWebIntent = new Intent(context, WebViewActivity.class);
						viewWebIntent.putExtra("url", result.replaceAll("openwindow=true", "back=close"));
						viewWebIntent.putExtra("title", GlobalValue.appName);
						viewWebIntent.putExtra("putSession", false);
						context.startActivity(viewWebIntent);

						unregisterCodeScanReceiver();
					} else {
						String format = intent.getStringExtra("format");

						Hashtable<String, Object> htb = new Hashtable<String, Object>();
						htb.put("result", 0);
						htb.put("qr_result", result);
						htb.put("format", format);
						Gson gson = new Gson();
						String json = gson.toJson(htb);
						jsCallback.callback(json);

						unregisterCodeScanReceiver();
					}

				}
			}
		};

		context.registerReceiver(codeScanReceiver, filter);

		Intent intent = new Intent(context, CodeScanActivity.class);
		intent.putExtra("jsApi", true);
		context.startActivity(intent);
	}

	/**
	 * Only resets the selection state; nothing is launched here. The photos arrive through
	 * onActivityResult.
	 */
	private void chooseImage(String data, WVJBResponseCallback jsCallback) {
		XjjLogManagerUtil.d(TAG, "chooseImage data[" + data + "]");

		chooseCallback = jsCallback;
		chooseImageData = data;
		images = new ArrayList<String>();
	}

	/**
	 * With no upload options it answers {"code":0,"imageCount":n,"images":[paths]} and hides the
	 * loading dialog. Otherwise it uploads the collected images using chooseImageData as the
	 * uploadImage JSON.
	 */
	private void callChooseImageBack() {
		XjjLogManagerUtil.d(TAG, "callChooseImageBack images[" + images.get(0) + "]");

		if (chooseCallback != null) {
			if (FunUtil.isEmpty(chooseImageData)) {
				hideLoading();

				Hashtable<String, Object> htb = new Hashtable<String, Object>();
				htb.put("code", 0);
				htb.put("imageCount", images.size());
				htb.put("images", images);
				Gson gson = new Gson();
				String json = gson.toJson(htb);
				chooseCallback.callback(json);
			} else {
				uploadImage(chooseImageData, chooseCallback);
			}
		}
	}

	/**
	 * Starts a fresh single-shot selection. After the camera returns, request 105 adds the photo
	 * and calls callChooseImageBack.
	 */
	private void takePicture(String data, WVJBResponseCallback jsCallback) {
		XjjLogManagerUtil.d(TAG, "takePicture data[" + data + "]");
		chooseCallback = jsCallback;
		chooseImageData = data;
		images = new ArrayList<String>();
		if (images.size() >= maxImageNum) {
			makeToast("最多上传9张相片");
		} else {
			selectCamera();
		}

	}

	/**
	 * The thumbnail is cached by file name. For example, "/x/clip.mp4" maps to IMAGE_CACHE_PATH +
	 * "vthumb_clip.mp4.jpg", and an existing file is reused without decoding. A new frame is
	 * written as JPEG at quality 80. The path is returned after the extraction attempt, so callers
	 * such as uploadVideo check that the file exists before using it.
	 */
	private String getVideoThumbnail(String videoFilePath) {
		try {
			String fileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1);
			String path = GlobalValue.IMAGE_CACHE_PATH + "vthumb_" + fileName + ".jpg";

			File file = new File(path);
			if (file.exists()) {
				return path;
			}

			MediaMetadataRetriever media = new MediaMetadataRetriever();

			try {
				media.setDataSource(videoFilePath);
				Bitmap bitmap = media.getFrameAtTime();

				OutputStream os = null;
				os = new FileOutputStream(new File(path));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
				os.flush();
				os.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				try {
					media.release();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			return path;
		} catch (Exception ex) {
		}

		return "";
	}

	/**
	 * uploadAction is used as the full URL, unlike uploadImage, which prefixes ROOT_URL. The
	 * upload sends the video, plus its thumbnail when that file exists, with a "duration" param in
	 * milliseconds. Progress and outcome are posted as MSG_UPLOAD_VIDEO_* messages, which the
	 * matching processMessage branches turn into dialog updates.
	 */
	private void uploadVideo(String uploadAction, String videoPath, final WVJBResponseCallback callback) {
		File video = new File(videoPath);
		if (uploadAction == null || uploadAction.length() == 0) {
			if (callback != null) {
				callback.callback("{\"result\":\"-1\",\"message\":\"请设置接收视频地址\"}");
			}
			return;
		}

		if (video.exists() && video.length() != 0) {
			showProgressDialog("正在上传视频...", 0);

			Map<String, String> params = new HashMap<String, String>();

			List<File> files = new ArrayList<File>();
			files.add(video);

			try {
				params.put("duration", String.valueOf(getVideoDuration(videoPath)));
			} catch (Exception ex) {
			}

			String videoThumb = getVideoThumbnail(videoPath);
			if (videoThumb != null && videoThumb.trim().length() != 0) {
				File videoThumbFile = new File(videoThumb);
				if (videoThumbFile.exists()) {
					files.add(videoThumbFile);
				}
			}

			UploadTask.create().setUrl(uploadAction).setFiles(files).setParams(params).setHeaders(GlobalValue.getHttpHeader())
					.setUploadCallback(new UploadCallback() {
						public void onSuccess(String url, String response) {
							callback.callback(response);
							sendMessage(MSG_UPLOAD_VIDEO_SUCCESS);
						}

						@Override
						public void onFailed(String url, ExceptionHandler.ResponeThrowable errr) {
							XjjLogManagerUtil.d(TAG, "uploadVideo errorMsg[" + errr.toString() + "]");
							sendMessage(MSG_UPLOAD_VIDEO_FAILED);

							Hashtable<String, Object> htb = new Hashtable<String, Object>();
							htb.put("result", -1);
							htb.put("imageCount", images == null ? 0 : images.size());
							htb.put("message", "上传视频失败");
							Gson gson = new Gson();
							String json = gson.toJson(htb);
							callback.callback(json);
						}

						@Override
						public void onProgress(String url, int progress) {
							Message msg = new Message();
							msg.what = MSG_UPLOAD_VIDEO_PROCESS;
							msg.obj = progress;
							sendMessage(msg);
						}

					}).start();

		} else {
			callback.callback("{\"result\":\"-1\",\"message\":\"视频不存在，请检查\"}");
		}
	}

	/**
	 * data is JSON such as {"url":"file/upload","data":"..."}. url is prefixed with
	 * GlobalValue.ROOT_URL and "data" is sent as the "models" form field. Bad JSON leaves url
	 * empty. Errors before the upload use a "code" key, while the failure callback uses "result".
	 */
	private void uploadImage(String data, WVJBResponseCallback jsCallback) {
		String url = "";
		String jsonData = "";

		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("url")) {
				url = obj.getString("url");
			}

			if (obj.has("data")) {
				jsonData = obj.getString("data");
			}
		} catch (Exception ex) {
		}

		// The images list must hold at least one path from a prior pick or capture; otherwise the
		// page is asked to choose one and nothing is sent.
		if (images == null || images.size() == 0) {
			if (jsCallback != null) {
				jsCallback.callback("{\"code\":\"-1\",\"message\":\"请选择一张图片\"}");
			}

			return;
		}

		if (TextUtils.isEmpty(url)) {
			if (jsCallback != null) {
				jsCallback.callback("{\"code\":\"-1\",\"message\":\"请设置接收图片地址\"}");
			}
		} else {
			List<File> files = new ArrayList<File>();
			for (int i = 0; i < images.size(); i++) {
				files.add(new File(images.get(i)));
			}

			showProgressDialog("正在上传图片...", 0);

			final WVJBResponseCallback callback = jsCallback;

			url = GlobalValue.ROOT_URL + url;
			XjjLogManagerUtil.d(TAG, "uploadImage url[" + url + "] models[" + jsonData + "]");

			Map<String, String> param = new HashMap<String, String>();
			param.put("models", jsonData);

			UploadTask.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).setFiles(files).setParams(param)
					.setUploadCallback(new UploadCallback() {
						public void onSuccess(String url, String response) {
							callback.callback(response);

							sendMessage(MSG_UPLOAD_IMAGE_SUCCESS);
						}

						@Override
						public void onFailed(String url, ExceptionHandler.ResponeThrowable errr) {
							XjjLogManagerUtil.d(TAG, "uploadImage onError errorMsg[" + errr.toString() + "]");

							Hashtable<String, Object> htb = new Hashtable<String, Object>();
							htb.put("result", -1);
							htb.put("imageCount", images.size());
							htb.put("message", "上传图片失败");
							Gson gson = new Gson();
							String json = gson.toJson(htb);
							callback.callback(json);

							Message msg = new Message();
							msg.what = MSG_UPLOAD_IMAGE_FAILED;
							sendMessage(msg);
						}

						@Override
						public void onProgress(String url, int progress) {
							Message msg = new Message();
							msg.what = MSG_UPLOAD_IMAGE_PROGRESS;
							msg.obj = progress;
							sendMessage(msg);
						}

					}).start();

		}
	}

	/**
	 * Deletes each listed file that still exists, ignoring missing ones.
	 */
	private void removeTempFile(List<String> images) {
		for (String img : images) {
			File file = new File(img);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void previewImage(String data, WVJBResponseCallback jsCallback) {
		XjjLogManagerUtil.d(TAG, "previewImage data[" + data + "]");
		try {
			JSONObject obj = new JSONObject(data);
			String current = obj.getString("current");
			JSONArray imgs = obj.getJSONArray("imgs");
			ArrayList<String> images = new ArrayList<String>();
			for (int i = 0; i < imgs.length(); i++) {
				String imgUrl = imgs.getString(i);
				if (!imgUrl.startsWith("http://")) {
					imgUrl = GlobalValue.ROOT_CONTEXT + imgUrl;
				}
				XjjLogManagerUtil.d(TAG, "previewImage url[" + imgUrl + "]");
				images.add(imgUrl);
			}

			if (!current.startsWith("http://")) {
				current = GlobalValue.ROOT_CONTEXT + current;
			}

			if (jsCallback != null) {
				jsCallback.callback("{\"result\":\"0\",\"message\":\"正在预览图片\"}");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			XjjLogManagerUtil.e(TAG, "previewImage Exception[" + ex.getMessage() + "]");

			if (jsCallback != null) {
				jsCallback.callback("{\"result\":\"-1\",\"message\":\"数据格式异常\"}");
			}
		}
	}

	/**
	 * Only the scan receiver is released here; the main receiver and handler are released in
	 * finish().
	 */
	@Override
	public void onDestroy() {
		unregisterCodeScanReceiver();
	}

	/**
	 * Runs after BaseView's own processing, on whatever thread delivers the message, and
	 * dispatches on msg.what. Many branches cast msg.obj directly, so a sender must supply the
	 * type each branch expects (String, Integer or a Bundle).
	 */
	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);

		if (msg.what == 80) {
			parseHTML((String) msg.obj);
		} else if (msg.what == 81) {
			titleText.setText((String) msg.obj);
		} else if (msg.what == 82) {
			bridge.loadJqueryLib();
		} else if (msg.what == 83) {
			toolbar.setVisibility(View.GONE);
		} else if (msg.what == 84) {
			// For 84 the obj "true" hides the title bar and any other value shows it.
			String useTitleBar = (String) msg.obj;
			if ("true".equals(useTitleBar)) {
				view.findViewById(R.id.titleBarLayout).setVisibility(View.GONE);
				hideTitleBar();
			} else {
				showTitleBar();
			}
		} else if (msg.what == -18) {
			context.finish();
		} else if (msg.what == 85) {
			SysConfigDAO sysConfigDao = new SysConfigDAO(context);
			sysConfigDao.saveSysConfig("start_pic", "start_pic", (String) msg.obj, 1);
		} else if (msg.what == 86) {
			String color = (String) msg.obj;
			// Expects "#RRGGBB|#RRGGBB", such as "#3366FF|#FFFFFF". The first colour tints the
			// page status bar through setStatusBarTint and the bar background; the second colours
			// the title text. Without a '|', colors[1] throws after the page tint is sent, so the
			// title colour and bar background stay unchanged.
			String[] colors = color.split("\\|");

			try {
				stautsColor = Color.parseColor(colors[0]);
				webView.loadUrl("javascript:setStatusBarTint('" + colors[0] + "');");
				titleText.setTextColor(Color.parseColor(colors[1]));
				titleBarLayout.setBackgroundColor(stautsColor);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (msg.what == 87) {
			String param = (String) msg.obj;
			boolean useScroll = GlobalValue.USE_SCROLL;
			try {
				// As in useScrollHandler, parseBoolean gives false for anything but "true", so the
				// default is always replaced.
				useScroll = Boolean.parseBoolean(param);
			} catch (Exception ex) {

			}

			webView.setHorizontalScrollBarEnabled(useScroll);
			webView.setVerticalScrollBarEnabled(useScroll);
		} else if (msg.what == 89) {
			if (!isMainActivity) {
				backModel = null;
			}

			backActionCallback = null;
		} else if (msg.what == 88) {
			// A load error hides the title bar and shows the 404 panel. While the panel is
			// visible, finish() releases and closes instead of going back.
			hideTitleBar();
			hideLoading();
			page404.setVisibility(View.VISIBLE);
		} else if (msg.what == 90) {
			backModel = (String) msg.obj;
		} else if (msg.what == 91) {
			cookie = (String) msg.obj;

			hideLoading();
		} else if (msg.what == 92) {

		} else if (msg.what == LOAD_LIB_JQMOBILE) {
			bridge.loadJqueryMobile();
		} else if (msg.what == LOAD_LIB_MUI) {
			bridge.loadMuiLib();
		} else if (msg.what == 1000) {
			// Message 1000 comes from setTimeout and puts this view back as the content view,
			// leaving full-screen mode.
			context.setContentView(getView());
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (msg.what == MSG_UPLOAD_IMAGE_PROGRESS) {

			Integer progress = (Integer) msg.obj;
			showProgressDialog("正在上传图片...", progress);

		} else if (msg.what == MSG_UPLOAD_IMAGE_FAILED) {
			hideProgressDialog();
			makeToast("上传图片失败，请您重试...");
		} else if (msg.what == MSG_UPLOAD_IMAGE_SUCCESS) {
			hideProgressDialog();
			makeToast("附件上传成功");
		} else if (msg.what == MSG_UPLOAD_VIDEO_PROCESS) {
			showProgressDialog("正在上传视频...", (int) msg.obj);
		} else if (msg.what == MSG_UPLOAD_VIDEO_FAILED) {
			hideProgressDialog();
			makeToast("上传视频失败，请您重试...");
		} else if (msg.what == MSG_UPLOAD_VIDEO_SUCCESS) {
			hideProgressDialog();
			makeToast("视频上传成功");
		} else if (msg.what == 10003) {// 上传文件(进度变化)

			// Shows the percentage and hides the dialog once it reaches exactly 100.
			int percent = (Integer) msg.obj;
			showProgressDialog("正在上传文件...", percent);
			if (percent == 100) {
				hideProgressDialog();
			}

		} else if (msg.what == 10002) {
			// Opens the given url in a new WebViewActivity, with "openwindow=true" replaced by
			// "back=close" and this screen's title, session flag and appid carried over.
			Intent viewWebIntent = new Intent(context, WebViewActivity.class);
			viewWebIntent.putExtra("url", ((String) msg.obj).replaceAll("openwindow=true", "back=close"));
			viewWebIntent.putExtra("title", title);
			viewWebIntent.putExtra("putSession", putSession);
			if (appid != null) {
				viewWebIntent.putExtra("appid", appid);
			}
			context.startActivity(viewWebIntent);
		} else if (msg.what == 1151) {// 更新进度条
			// Download progress is computed with long arithmetic, e.g. num 512000 of fileSize
			// 2048000 gives 51200000 / 2048000 = 25. The notification is posted under the caller's
			// notificationId so each update replaces the last. fileSize must be non-zero, since
			// the division by it throws ArithmeticException on 0.
			Bundle data = msg.getData();
			String fileName = data.getString("fileName", "");
			long num = data.getLong("num", 0);
			long sizeNum = data.getLong("fileSize", 0);
			int NotifyId = data.getInt("notificationId");

			Notification.Builder b = new Notification.Builder(context);
			b.setAutoCancel(true);

			b.setSmallIcon(R.drawable.icon).setTicker("附件正在下载...").setWhen(System.currentTimeMillis())
					.setContentTitle(fileName);

			// 计算下载百分比
			int percent = (int) (num * 100 / sizeNum);
			b.setContentText("已下载:" + percent + "%").setContentInfo(context.getString(R.string.app_name))
					.setProgress(100, percent, false);
			Notification notifyDetails = b.build();
			// 取得NotificationManager引用
			Activity context = (Activity) this.context;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(NotifyId, notifyDetails);

		} else if (msg.what == HAS_VIEWPORT) {
			// Pages with a viewport get wide-viewport, overview mode, zoom and fixed 100% text
			// size. Pages without one get all of these turned off.
			WebSettings webSetting = webView.getSettings();
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			webSetting.setSupportZoom(true);
			webSetting.setBuiltInZoomControls(true);
			webView.setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
			webSetting.setTextZoom(100);
		} else if (msg.what == HAS_NOT_VIEWPORT) {
			WebSettings webSetting = webView.getSettings();
			webSetting.setUseWideViewPort(false);
			webSetting.setLoadWithOverviewMode(false);
			webSetting.setSupportZoom(false);
			webSetting.setBuiltInZoomControls(false);
			webSetting.setDisplayZoomControls(false);
		} else if (msg.what == REFRESH) {
			String enabled = (String) msg.obj;
			swipeRefreshLayout.setEnabled("true".equals(enabled));
		} else if (msg.what == DOWN_COMPLETE) {
			// Only when FileUtil can build an open intent does it post a "download complete"
			// notification with a fresh id that reopens the file, and also open it at once.
			Bundle data = msg.getData();
			String filePath = data.getString("filePath");
			Intent view = FileUtil.getOpenFileIntent(filePath);
			if (view != null) {
				String fileName = data.getString("fileName");
				Notification.Builder builder = new Notification.Builder(context);
				builder.setSmallIcon(R.drawable.icon).setTicker("下载完成")
						.setContentTitle("下载完成").setWhen(System.currentTimeMillis())
						.setContentText("打开:" + fileName).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setContentInfo(context.getString(R.string.app_name))
						.setAutoCancel(true);

				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, view,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(contentIntent);
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				int id = GlobalValue.getNextNotificationId();
				Notification notification = builder.build();
				nm.notify(id, notification);

				context.startActivity(view);
			}
		} else if (msg.what == APP_CHECK_VERSION_SUCCESS_CMD) {
			remindVersion(msg.getData().getString("version"), msg.getData().getString("updatetext"),
					msg.getData().getString("updatetime"), msg.getData().getInt("must"),
					msg.getData().getString("apk"));
		} else if (msg.what == APP_CHECK_VERSION_ERROR_CMD) {
			CommonUtils.closeProgressDialog();
			String errorMsg = (String) msg.obj;
			makeToast(errorMsg);
		} else if (msg.what == APP_CHECK_UNREAD_MSG_RESULT) {// 未读消息检测结果
			// 0 hides the badge and a positive count shows it. The badge exists only after
			// addRightButton has built the "message" button, hence the null checks.
			int num = (Integer) msg.obj;
			if (num == 0) {
				hasUnReadMsg = false;
				if (rightTopBadgeView != null) {
					rightTopBadgeView.setVisibility(View.GONE);
				}
			} else if (num > 0) {
				hasUnReadMsg = true;
				if (rightTopBadgeView != null) {
					rightTopBadgeView.setVisibility(View.VISIBLE);
				}
			}
		} else if (msg.what == -112) {
			CommonUtils.closeProgressDialog();
		}
	}

	/**
	 * EXTRA_VIDEO_QUALITY 0 asks the camera for low quality. Launch failures are only printed,
	 * leaving the callback stored but unanswered.
	 */
	private void captureVideo(WVJBResponseCallback jsCallback) {
		captureVideoCallBack = jsCallback;

		try {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

			context.startActivityForResult(intent, 115);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks any video through ACTION_GET_CONTENT with request 163.
	 */
	private void selectVideo(WVJBResponseCallback jsCallback) {
		selectVideoCallback = jsCallback;
		Intent openFile = new Intent();
		openFile.setType("video/*");
		openFile.setAction(Intent.ACTION_GET_CONTENT);
		context.startActivityForResult(openFile, 163);
	}

	/**
	 * A missing or zero-length file means recording failed, so an alert is shown and result -1 is
	 * returned. Otherwise the reply is {"result":0,"videoPath":path}. Only one callback is
	 * answered, capture before pick, and it is cleared afterwards.
	 */
	private void callCaptureCallBall(String path) {
		Hashtable<String, Object> htb = new Hashtable<String, Object>();

		try {
			File videoFile = new File(path);
			if (!(videoFile.exists() && videoFile.length() > 0)) {
				alert("视频录制不成功，请检查一下" + GlobalValue.appName + "的视频录制权限");
				htb.put("result", -1);
				htb.put("message", "视频录制不成功，请检查一下" + GlobalValue.appName + "的视频录制权限");
			} else {
				htb.put("result", 0);
				htb.put("message", "录制视频成功");
				htb.put("videoPath", path);
			}

		} catch (Exception ex) {
			htb.put("result", -1);
			htb.put("message", "录制视频失败");
		}

		String json = new Gson().toJson(htb);

		if (captureVideoCallBack != null) {
			captureVideoCallBack.callback(json);
			captureVideoCallBack = null;
		} else if (selectVideoCallback != null) {
			selectVideoCallback.callback(json);
			selectVideoCallback = null;
		}
	}

	private void cleanRightLayout() {
		rightButtonLayout.removeAllViews();
	}

	/**
	 * Expects {"title":"Save","target":"save()"}, which builds a white text button that runs
	 * "javascript:save()" on tap. The title "message" instead inflates a bell with a badge, which
	 * the unread-count message controls. The reply is always success, even when parsing failed,
	 * because it sits in finally.
	 */
	public void addRightButton(String data, WVJBResponseCallback jsCallback) {
		cleanRightLayout();
		XjjLogManagerUtil.d(TAG, "addRightButton data[" + data + "]");

		try {
			if (data != null && data.trim().length() > 0) {
				JSONObject obj = new JSONObject(data);
				String title = obj.getString("title");
				final String target = obj.getString("target");

				if ("message".equals(title)) {
					RelativeLayout messageNotice = (RelativeLayout) LayoutInflater.from(context)
							.inflate(R.layout.message_alarm_ly, null);
					ImageView leftIconClick = (ImageView) messageNotice.findViewById(R.id.alarmImg);
					rightTopBadgeView = (TextView) messageNotice.findViewById(R.id.badgeView);

					messageNotice.setPadding(10, 0, 10, 0);
					rightButtonLayout.addView(messageNotice);

					messageNotice.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (hasUnReadMsg) {
								rightTopBadgeView.setVisibility(View.GONE);
							}

							webView.loadUrl("javascript:" + target);
						}
					});
				} else {
					TextView textView = new TextView(context);
					textView.setTextSize(19);
					textView.setText(title);
					textView.setPadding(10, 0, 10, 0);
					textView.setTextColor(Color.WHITE);
					rightButtonLayout.addView(textView);
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							webView.loadUrl("javascript:" + target);
						}
					});
				}
			}
		} catch (Exception ex) {
		} finally {
			if (jsCallback != null) {
				jsCallback.callback("{\"result\":\"0\",\"message\":\"增加成功\"}");
			}
		}
	}

	/**
	 * Expects a JSON array of {"title","target"} objects and builds one right_text_view per entry,
	 * in array order. An error partway keeps the buttons already added, and success is still
	 * reported.
	 */
	public void addMoreRightButton(String data, WVJBResponseCallback jsCallback) {
		cleanRightLayout();
		XjjLogManagerUtil.d(TAG, "addMoreRightButton data[" + data + "]");

		try {
			if (data != null && data.trim().length() > 0) {
				JSONArray objArray = new JSONArray(data);

				for (int k = 0; k < objArray.length(); k++) {
					JSONObject obj = objArray.getJSONObject(k);
					String title = obj.getString("title");
					final String target = obj.getString("target");

					RelativeLayout rightTextView = (RelativeLayout) View.inflate(context, R.layout.right_text_view,
							null);
					TextView textView = (TextView) rightTextView.findViewById(R.id.text);
					textView.setText(title);

					rightButtonLayout.addView(rightTextView);
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							webView.loadUrl("javascript:" + target);
						}
					});
				}
			}
		} catch (Exception ex) {
		} finally {
			if (jsCallback != null) {
				jsCallback.callback("{\"result\":\"0\",\"message\":\"增加成功\"}");
			}
		}
	}

	/**
	 * Collapses the error strip by setting its height to 0 rather than changing its visibility.
	 */
	public void hideErrorLine() {
		ViewGroup.LayoutParams params = errorView.getLayoutParams();
		params.height = 0;
		errorView.setLayoutParams(params);
	}

	/**
	 * The strip stays collapsed, so only the toast tells the user the network is down.
	 */
	public void showErrorLine() {
		hideErrorLine();
		makeToast("网络连接不可用.");
	}

	/**
	 * Handles the broadcasts set up in registerReceiver, on the main thread, ignoring intents that
	 * FunUtil.isInAppBroadcast rejects.
	 */
	class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (!FunUtil.isInAppBroadcast(intent)) {
				return;
			}

			// Going offline also switches the cache mode so later loads can use cached pages.
			// Coming back online does not switch it back.
			if ("Show.Error.Line".equals(action)) {
				showErrorLine();
				bridge.dispatchUIEvent("NetWorkExceptionNotify");
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else if ("Hide.Error.Line".equals(action)) {
				hideErrorLine();
				bridge.dispatchUIEvent("NetWorkLinkedNotify");
			} else if ("send.UI.Event".equals(action)) {
				String uikey = intent.getStringExtra("uikey");
				bridge.dispatchUIEvent(uikey);
			} else if ("Refresh.Home.ListView.Action".equals(action)) {
				bridge.dispatchUIEvent("notifyRefreshReady");
			} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
				DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				long getDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// 创建搜索
				DownloadManager.Query query = new DownloadManager.Query();
				// Looks the clicked download up by id and opens its local file if one is recorded.
				// It then removes every id from the notification click from DownloadManager.
				query.setFilterById(getDownLoadId);
				Cursor c = dManager.query(query);

				if (c.moveToFirst()) {
					String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
					System.out.println(uri);
					if (uri != null) {
						FileUtil.openFile(context, uri);
					}
				}
				c.close();

				dManager.remove(intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS));
				makeToast("已经取消下载");
			}
		}
	}

	/**
	 * Default handler given to the bridge's constructor. It ignores the data and never calls
	 * jsCallback.
	 */
	class UserServerHandler implements WVJBHandler {
		@Override
		public void handle(String data, WVJBResponseCallback jsCallback) {
		}
	}

	public void parseHTML(String html) {
	}

	protected void setNotificationProgrss() {
	}

	/**
	 * Posts {"currentVersion","currentVersionCode"} as JSON to Command.CHECK_VERSION_ACTION.
	 * result 0 with a "version" object posts APP_CHECK_VERSION_SUCCESS_CMD with its fields in a
	 * Bundle. A non-zero result with a message, or a network failure, posts
	 * APP_CHECK_VERSION_ERROR_CMD with the text. Parse errors are only printed.
	 */
	private void checkVersion() {
		showLoading("正在检测新版本...");

		Map<String, String> params = new HashMap<String, String>();
		params.put("currentVersion", GlobalValue.APP_VERSION);
		params.put("currentVersionCode", String.valueOf(GlobalValue.APP_VERSION_CODE));

		Gson gson = new Gson();
		HttpClient.create().setUrl(Command.CHECK_VERSION_ACTION).setHeaders(GlobalValue.getHttpHeader())
				.executePostJson(gson.toJson(params), new OnRespondCallback() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject obj = new JSONObject(data);
							int result = obj.getInt("result");
							if (result == 0) {
								if (!obj.isNull("version")) {
									JSONObject objInfo = obj.getJSONObject("version");

									String version = objInfo.getString("apkversion");
									String updatetext = objInfo.getString("updatetext");
									String updatetime = objInfo.getString("updatetime");
									int must = objInfo.getInt("mustupdate");

									Message msg = new Message();
									Bundle data2 = new Bundle();

									msg.what = APP_CHECK_VERSION_SUCCESS_CMD;
									data2.putString("version", version);
									data2.putString("updatetext", updatetext);
									data2.putString("updatetime", updatetime);
									data2.putInt("must", must);
									data2.putString("apk", objInfo.getString("apk"));

									msg.setData(data2);
									sendMessage(msg);
								}
							} else if (!obj.isNull("message")) {
								String errorMsg = obj.getString("message");
								Message msg = new Message();
								msg.what = APP_CHECK_VERSION_ERROR_CMD;
								msg.obj = errorMsg;
								sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(ExceptionHandler.ResponeThrowable err) {
						Message msg = new Message();
						msg.what = APP_CHECK_VERSION_ERROR_CMD;
						msg.obj = err.message;
						sendMessage(msg);
					}
				});
	}

	/**
	 * Both dialogs download ROOT_URL + apk as "<appName>-<version>.apk" through AppDownLoadManage.
	 * must 0 gives an optional dialog with a "later" button. Any other value gives a dialog with
	 * no negative button.
	 */
	private void remindVersion(String version, String updatetext, String updatetime, int must, String apk) {
		try {
			String msg = updatetext + "\n本机版本:" + GlobalValue.APP_VERSION;
			msg += "\n新版本:" + version;
			msg += "\n更新时间:" + updatetime;
			if (must == 0) {
				new AlertDialog.Builder(context).setTitle("有新版本更新").setMessage(msg)
						.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								final String apkUrl = GlobalValue.ROOT_URL + apk;

								String apkFileName = GlobalValue.appName + "-" + version + ".apk";
								if (FunUtil.isEmpty(apkUrl)) {
									makeToast("下载路径不存在");
									return;
								}

								AppDownLoadManage.getInstance().downLoadNewApk(context, apkUrl, apkFileName, version);
							}
						}).setNegativeButton("以后再说", null).show();
			} else {
				new AlertDialog.Builder(context).setTitle("需要更新版本才能继续使用").setMessage(msg)
						.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								final String apkUrl = GlobalValue.ROOT_URL + apk;

								Intent intent = new Intent("Check.Version.Update");
								intent.putExtra("apkURL", apkUrl);
								intent.putExtra("version", version);
								intent.putExtra("pkg", MyApplication.getInstance().getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								if (Build.VERSION.SDK_INT >= 12) {
									intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
								}

								String apkFileName = GlobalValue.appName + "-" + version + ".apk";
								if (FunUtil.isEmpty(apkUrl)) {
									makeToast("下载路径不存在");
									return;
								}

								AppDownLoadManage.getInstance().downLoadNewApk(context, apkUrl, apkFileName, version);
							}
						}).setOnCancelListener(null).show();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Sleeps on a new background thread, then sends message 1000. An interrupt cuts the wait short
	 * but still sends the message.
	 */
	private void setTimeout(final long sleep) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				sendMessage(1000);
			}
		}).start();
	}

	/**
	 * Maps null to an empty string and returns any other value unchanged.
	 */
	private String nullToEmpty(String str) {
		if (str == null) {
			return "";
		}

		return str;
	}

	private void openArchive(String data, WVJBResponseCallback jsCallback) {
		jsCallback.callback("{\"result\":\"0\",\"message\":\"成功打开窗口\"}");
	}

	/**
	 * Replies {"result":0,"date":{"year":..,"month":..,"day":..}} using the strings the picker
	 * supplies, each time the listener fires. data is not read.
	 */
	private void chooseDate(String data, final WVJBResponseCallback jsCallback) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(context, "");
		dateTimePicKDialog.datePicKDialog(0, null, null, new DateTimePickDialogUtil.DateTimeChangeListener() {

			@Override
			public void dateTimeChange(int which, long time, String year, String month, String day) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("year", year);
				param.put("month", month);
				param.put("day", day);

				Hashtable<String, Object> htb = new Hashtable<String, Object>();
				htb.put("result", 0);
				htb.put("date", param);
				Gson gson = new Gson();
				String json = gson.toJson(htb);
				jsCallback.callback(json);
			}

		});
	}

	/**
	 * Replies {"result":0,"date":{"time":"<millis>"}}, with the picker's long time turned into a
	 * decimal string.
	 */
	private void chooseTime(String data, final WVJBResponseCallback jsCallback) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(context, "");
		dateTimePicKDialog.timePicKDialog(0, null, null, new DateTimePickDialogUtil.DateTimeChangeListener() {

			@Override
			public void dateTimeChange(int which, long time, String year, String month, String day) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("time", "" + time);

				Hashtable<String, Object> htb = new Hashtable<String, Object>();
				htb.put("result", 0);
				htb.put("date", param);
				Gson gson = new Gson();
				String json = gson.toJson(htb);
				jsCallback.callback(json);
			}

		});
	}

	/**
	 * Combines both replies: year, month and day strings plus time as a decimal string inside
	 * "date".
	 */
	private void chooseDateTime(String data, final WVJBResponseCallback jsCallback) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(context, "");
		dateTimePicKDialog.dateTimePicKDialog(0, null, null, new DateTimePickDialogUtil.DateTimeChangeListener() {

			@Override
			public void dateTimeChange(int which, long time, String year, String month, String day) {
				Map<String, Object> param = new HashMap<String, Object>();

				param.put("year", year);
				param.put("month", month);
				param.put("day", day);
				param.put("time", "" + time);

				Hashtable<String, Object> htb = new Hashtable<String, Object>();
				htb.put("result", 0);
				htb.put("date", param);
				Gson gson = new Gson();
				String json = gson.toJson(htb);
				jsCallback.callback(json);
			}

		});

	}

	/**
	 * Offers any openable content type in a system chooser. The result returns through
	 * onActivityResult with FILE_CHOOSER_RESULT_CODE.
	 */
	private void openMyChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		context.startActivityForResult(Intent.createChooser(i, "Image Chooser"),
				X5WebView.FILE_CHOOSER_RESULT_CODE);
	}

	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		XjjLogManagerUtil.d(TAG,
				"onActivityResultAboveL requestCode[" + requestCode + "] resultCode[" + resultCode + "]");
		if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
			return;

		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK && intent != null) {
			String dataString = intent.getDataString();
			ClipData clipData = intent.getClipData();
			XjjLogManagerUtil.d(TAG,
					"onActivityResultAboveL dataString[" + dataString + "] clipData[" + clipData + "]");

			if (clipData != null) {
				results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}

			if (dataString != null) {
				if (dataString.startsWith("content://")) {
					results = new Uri[] { Uri.parse(dataString) };
				} else {
					XjjLogManagerUtil.d(TAG,
							"onActivityResultAboveL dataString[" + URLDecoder.decode(dataString) + "]");
					if (!dataString.equals(URLDecoder.decode(dataString))) {
						copyFile(URLDecoder.decode(dataString).replace("file://", ""),
								dataString.replace("file://", ""));
					}
					XjjLogManagerUtil.d(TAG,
							"onActivityResultAboveL dataString[" + URLDecoder.decode(dataString) + "]");
					results = new Uri[] { Uri.parse(URLDecoder.decode(dataString)) };
				}
			}
		}

		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径
	 * @param newPath String 复制后路径
	 */
	public void copyFile(String oldPath, String newPath) {
		// The target is deleted first, even when the source does not exist. The copy runs in
		// 1444-byte chunks, and try-with-resources closes both streams. Errors are printed, not
		// thrown.
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			File newFile = new File(newPath);
			if (newFile.exists()) {
				newFile.delete();
			}
			if (oldfile.exists()) { //文件存在时
				try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1444];
					while ((byteread = inStream.read(buffer)) != -1) {
						fs.write(buffer, 0, byteread);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();

		}

	}

	public void onStop() {
		// On stop, only the HIDE_DIALOG code is posted; this class's processMessage has no branch
		// for 505.
		sendMessage(HIDE_DIALOG);
	}

	@SuppressWarnings("deprecation")
	private void clearWebViewCache() {
		CookieSyncManager.createInstance(GlobalValue.MyApplicationContext);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();

		if (webView != null) {
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}

	}

	/**
	 * Walks private fields by reflection: mWebViewCore, then mBrowserFrame, then the static
	 * sConfigCallback. If that object exists, its mWindowManager is replaced. A missing field or
	 * null along the way ends the call silently.
	 */
	private void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);

			if (null == configCallback) {
				return;
			}

			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}

	public void goBack() {
		webView.goBack();
	}

	/**
	 * 显示自定义Alert对话框
	 */
	private void showAlertDialog(String tipMsg, String titleMsg, final JsResult result) {
		// Non-cancelable, so the page's JsResult is only answered through OK. Content is set after
		// show(), and the inflated view replaces the layout set just before it. tipMsg fills the
		// title view and titleMsg fills the message view.
		alertDialog = new Dialog(context, R.style.MyDialog);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.alert_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.alert_dialog, null);
		alertDialog.getWindow().setContentView(v);
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		TextView tipTextView = (TextView) v.findViewById(R.id.tips_msg);// 提示信息
		TextView titleTextView = (TextView) v.findViewById(R.id.title);//标题
		TextView okBtn = (TextView) v.findViewById(R.id.btn_ok);// 确定按钮

		tipTextView.setText(titleMsg);
		titleTextView.setText(tipMsg);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				result.confirm();
			}
		});

		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 显示自定义Confirm对话框
	 */
	private void showConfirmDialog(String tipMsg, String titleMsg, final JsResult result) {
		// Same layout steps as showAlertDialog. OK calls result.confirm() and Cancel calls
		// result.cancel(), which give the page's confirm() true or false.
		confirmDialog = new Dialog(context, R.style.MyDialog);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
		confirmDialog.getWindow().setContentView(R.layout.confirm_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.confirm_dialog, null);
		confirmDialog.getWindow().setContentView(v);
		confirmDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		TextView tipTextView = (TextView) v.findViewById(R.id.tips_msg);// 提示信息
		TextView titleTextView = (TextView) v.findViewById(R.id.title);//标题
		TextView okBtn = (TextView) v.findViewById(R.id.btn_ok);// 确定按钮
		TextView cancelBtn = (TextView) v.findViewById(R.id.btn_cancel);// 取消按钮

		tipTextView.setText(titleMsg);
		titleTextView.setText(tipMsg);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.dismiss();
				result.confirm();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.dismiss();
				result.cancel();
			}
		});
		Window dialogWindow = confirmDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * shareType 0 and 1 pick the text and are also used as req.scene. Any other value leaves
	 * textObj.text unset. The request is sent through the WX SDK with GlobalValue.WX_APP_ID.
	 */
	private void shareToWX(int shareType) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, GlobalValue.WX_APP_ID);

		WXTextObject textObj = new WXTextObject();
		if (shareType == 0) {
			textObj.text = GlobalValue.UPDATE_ROOT_CONTEXT + "h5page/ccarpay/downloadApp.html，点击链接下载海南通行费App";
		} else if (shareType == 1) {
			textObj.text = "海南省缴费规费征稽局开通在线缴费了，" + GlobalValue.UPDATE_ROOT_CONTEXT
					+ "h5page/ccarpay/downloadApp.html，点击链接下载海南通行费App，从此可以随时查看车辆缴费情况，足不出户缴纳通行附加费。";
		}

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = "海南通行费";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = shareType;

		api.sendReq(req);
	}

	/**
	 * Prefixes the current milliseconds with the type, e.g. "text" gives "text<millis>", or uses
	 * the bare millis for null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Places the download page link (GlobalValue.UPDATE_ROOT_CONTEXT +
	 * "h5page/ccarpay/downloadApp.html") on the clipboard as plain text and confirms with a toast.
	 */
	private void copyUrl() {
		ClipboardManager cmb = (ClipboardManager) GlobalValue.MyApplicationContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		String text = GlobalValue.UPDATE_ROOT_CONTEXT + "h5page/ccarpay/downloadApp.html";
		ClipData clip = ClipData.newPlainText("text", text);
		cmb.setPrimaryClip(clip);
		makeToast("已复制至剪贴板");
	}

	/**
	 * Returns the account unchanged, so getUserNameHandler echoes what the page sent.
	 */
	private String getUserName(String userAccount) {
		return userAccount;
	}

	private void setWebViewRefresh() {
	}

}
