/*
 * Hosts a WebView page for identity checks and gives it a JavaScript bridge named
 * ccb_android_js_object, through which the page asks for ID-card, bank-card and face scans,
 * picture upload and an encrypted gateway request. Each bridge call starts a scanner activity or a
 * network request. The result arrives in onActivityResult or an HTTP callback, is packed into a
 * Message with a what code and posted with sendMessage, and processMessage turns that code into a
 * javascript: call back into the page. Scan results are kept in fields that later upload and
 * gateway steps read, so a scan must come before createPicture or requestFaceInfo can use its
 * data.
 */
package com.sellario.PVehiclePay.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ccb.crypto.tp.tool.eSafeLib;
import com.ccb.js.CcbAndroidJsInterface;
import com.google.gson.Gson;
import com.intsig.idcardscan.sdk.ISCardScanActivity;
import com.tendyron.liveness.impl.LivenessInstance;
import com.tendyron.liveness.impl.LivenessInterface;
import com.tendyron.ocrlib.impl.OcrlibInterface;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.NetWorkLib.upload.UploadCallback;
import com.sellario.NetWorkLib.upload.UploadTask;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.base.OcrlibInterfaceImpl;
import com.sellario.PVehiclePay.entity.BankEntity;
import com.sellario.PVehiclePay.entity.FileUploadEntity;
import com.sellario.PVehiclePay.entity.IDCardEntity;
import com.sellario.PVehiclePay.entity.SecurityReq;
import com.sellario.PVehiclePay.entity.SecurityReqBody;
import com.sellario.PVehiclePay.utils.CommonUtils;
import com.sellario.PVehiclePay.utils.DateUtil;
import com.sellario.PVehiclePay.utils.EsafeUtils;
import com.sellario.PVehiclePay.utils.FileUtil;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.utils.ToastUtil;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the single WebView, the OCR and liveness SDK handles, and the scan and request
 * state that the bridge methods, activity results and network callbacks share.
 */
public class CcbMainWebActivity extends BaseActivity {

    private static final String TAG = "CcbMainWebActivity";

    /**
     * Key handed to ocr.ocrService in onCreate, before any scan is started.
     */
    public static final String ORC_APPKEY = "YOUR_OCR_APP_KEY";

    private static final int READ_PHONE_STATE_CODE = 6;
    private WebView webView;
    private WebAppInterface ccbAndroidJsInterface;
    /**
     * Activity request codes such as this one are matched in onActivityResult; they are separate
     * from the Message what codes matched in processMessage, so the two sets may reuse numbers.
     */
    public static final int REQUEST_CODE_BANK_CARD = 3;
    private OcrlibInterface ocr;
    public static final int REQUEST_CODE_IDCARD_SIDE_FRONT = 1;
    public static final int REQUEST_CODE_IDCARD_SIDE_BACK = 2;
    private static final int OPEN_SCAN_FACE_RESULT_WEB = 17;
    private static final int OPEN_SCAN_FACE_RESULT_WEB_FAIL = 18;
    private static final int CLOSE_WEB_VIEW_RESULT = 16;
    public static final int REQUEST_CODE_SCAN_FACE = 8;
    private static final int RETURN_SCAN_FACE_RESULT = 19;
    private static final int OPEN_SCAN_ID_CARD_FRONT_RESULT_WEB = 13;
    private static final int OPEN_SCAN_ID_CARD_BACK_RESULT_WEB = 14;
    private static final int OPEN_SCAN_BANK_CARD_RESULT_WEB = 15;

    private static final int POST_SECURITY_SUCCESS = 10;
    private static final int POST_SECURITY_FAIL = 11;
    private static final int OPEN_ESAFE_WEB = 12;
    private static final int FACE_CAMERA_REQUEST_CODE = 7;
    private static final int REQUEST_CODE_SAVE_PICTURE = 5;
    private static final int START_POST_ID_CARD_SIDE_BACK = 7;

    /**
     * Transaction code sent with requestFaceInfo; initSecurityReq puts TXCODE_ZX02 in its place
     * whenever a txCode argument is given.
     */
    public static final String TXCODE = "DSBIdentityVerify";
    public static final String TXCODE_ZX02 = "DSBFaceModelVerify";
    /**
     * Base address for picture uploads; uploadFiles appends fileUploadEntity.ACTION to it.
     */
    public static final String POST_ID_CARD = "https://ibsbjstar.ccb.com.cn/CCBIS/";
    /**
     * One entity is shared by both ID-card sides: the back scan adds its fields to the object the
     * front scan filled, so the back result JSON also carries the front fields, while cardImage is
     * replaced by whichever side was scanned last.
     */
    private IDCardEntity idCardEntity;
    private BankEntity bankEntity;
    /**
     * Raw front and back pictures from the ID-card scanner, kept until
     * saveIdCardPic2CacheAndPostJianHang compresses them and writes them to cache files.
     */
    private byte[] imageBytesFront;
    private byte[] imageBytesBack;
    /**
     * Base64 of the portrait cut from the front of the ID card; initSecurityReq sends it when the
     * request asks for FaceType 1.
     */
    String cardFace = "";
    private static final int POST_ID_CARD_SUCCESS = 8;
    private static final int POST_ID_CARD_FAIL = 9;



    /**
     * Form fields and base file name for the upload, filled by initFileUpload from the page's
     * createPicture JSON.
     */
    private FileUploadEntity fileUploadEntity;
    private String fileNm;
    /**
     * Holds the cached picture paths under FrontPicPath and BackPicPath;
     * saveIdCardPic2CacheAndPostJianHang writes it, and uploadFiles and processMessage read it.
     */
    JSONObject jsonPicPath = new JSONObject();
    /**
     * Base64 of the best liveness image from handleFaceResult; initSecurityReq sends it for any
     * FaceType other than 1.
     */
    private String photo;
    /**
     * Collects name=value pairs parsed from the WebView's cookies each time a page finishes
     * loading.
     */
    CookieStore cookieStore = new BasicCookieStore();

    private LivenessInterface face;
    public static final int WEBVIEW_ACTIVITY_CODE = 4;
    /**
     * Keeps the createPicture JSON so the permission callback, which runs later, can still read
     * it.
     */
    private String savePictureJson;
    /**
     * Request body built from the page's JSON in initSecurityReqBody; sendSecurityReq serializes
     * and encrypts it into securityReq.ccbParam.
     */
    private SecurityReqBody securityReqBody;
    public static final String SECURITY_GATEWAY = "https://ea.ccb.com:442/NCCB/CCBCommonTXRoute";


    /**
     * Encryption library handle set by initESafe; sendSecurityReq uses it to decrypt the gateway
     * reply, so initESafe must have run first.
     */
    private eSafeLib safe;
    private SecurityReq securityReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both SDK handles are fetched before any bridge call can start a scan, because
        // scanIdCard, scanBandCard and scanFace use them directly.
        face = LivenessInstance.getInstance();
        ocr = OcrlibInterfaceImpl.getInstance(this);
        ocr.ocrService("", ORC_APPKEY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout linearLayout = findViewById(R.id.web_layout);
        // The bridge gets the application context, the layout and the WebView; it must exist
        // before addJavascriptInterface registers it further down.
        ccbAndroidJsInterface = new WebAppInterface(getApplicationContext(),linearLayout, webView);
        final ProgressBar progressbar = findViewById(R.id.progressbar);
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view steps back through WebView history first and only closes the
                // activity when there is no page left to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString(GlobalValue.userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setSupportZoom(true);

        webSettings.setDefaultFontSize(18);
        // Narrow columns with a wide viewport and zoom on let the page's own layout and pinch zoom
        // decide sizing while the built-in zoom buttons stay hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);

        // File access is turned off, so the page cannot read local files through file: URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load go to the network even though the app cache and its path
        // are set.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCachePath(GlobalValue.USER_DIR);
        // DOM storage and the database path are needed for pages that keep state in localStorage
        // or web databases.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabasePath(GlobalValue.USER_DIR);

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollContainer(true);
        webView.setHorizontalScrollBarEnabled(GlobalValue.USE_SCROLL);
        webView.setVerticalScrollBarEnabled(GlobalValue.USE_SCROLL);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value shows it again if hidden, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {  // 网页加载完成
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {    // 加载中
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);//开始加载时进度条出现
                    }
                    progressbar.setProgress(newProgress); // 设置进度
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                XjjLogManagerUtil.d(TAG, "onJsAlert  url  =" + url + " message=" + message + "  ");
                // Alerts, confirms and prompts are only logged and then left to the default
                // WebChromeClient handling.
                return super.onJsAlert(webView, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                XjjLogManagerUtil.d(TAG, "onJsConfirm  url  =" + url + " message=" + message + "  ");
                return super.onJsConfirm(webView, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defultValue, JsPromptResult result) {
                XjjLogManagerUtil.d(TAG, "onJsPrompt  url  =" + url + " message=" + message + "  defultValue=" + defultValue);
                return super.onJsPrompt(webView, url, message, defultValue, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                XjjLogManagerUtil.d(TAG, "onPageStarted  url == " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                XjjLogManagerUtil.d(TAG, "onPageFinished  url == " + url);
                Log.i(TAG, "polling:onPageFinished request url:" + url);
                super.onPageFinished(view, url);
                // Copies the cookies for the finished URL into cookieStore. Example: a header
                // "a=1" splits on ";" into one entry, then on "=" into name a and value 1; an
                // entry with no "=" gives a single part and is skipped.
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(url);
                if (cookieStr != null) {
                    XjjLogManagerUtil.d(TAG +
                            "polling ", "cookie received");
                    String[] cookieArray = cookieStr.split(";");
                    for (String str : cookieArray) {
                        String[] cookieSplit = str.split("=");
                        if (cookieSplit != null && cookieSplit.length > 1) {
                            BasicClientCookie basicClientCookie = new BasicClientCookie(cookieSplit[0], cookieSplit[1]);
                            cookieStore.addCookie(basicClientCookie);
                        }
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                XjjLogManagerUtil.d(TAG, "shouldOverrideUrlLoading  url == " + url);
                // Only the bank's site on show stays here, with ccb_android_js_object; a link to
                // another site opens in the browser.
                if (url.startsWith("tel:") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    // startActivity fails when no app can handle the link; the exception is only
                    // printed and the page stays as it is.
                    Intent call;
                    try {
                        call = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(call);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL keeps the WebView from loading on its own; links on
                // the same host are loaded through the explicit loadUrl above.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                XjjLogManagerUtil.d(TAG, "onReceivedError  url == " + failingUrl);
            }
        });

        // Returning false lets key events pass on, so the back key still reaches onKeyDown.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
        // From API 21 third-party cookies are off by default for a WebView, so they are turned on
        // here for pages that rely on them.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Remote debugging of the page is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.addJavascriptInterface(ccbAndroidJsInterface, "ccb_android_js_object");
        // The page address comes from the "url" extra; if it is missing or empty nothing is
        // loaded.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
                webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    /**
     * 截获按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history while there is some; otherwise the default key
        // handling, normally closing the activity, applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks scanner type and request code from side. Example: side REQUEST_CODE_IDCARD_SIDE_FRONT
     * (1) gives type 1 and request code 1; any other value, including 2, gives type 2 and
     * REQUEST_CODE_IDCARD_SIDE_BACK.
     */
    private void scanIdCard(int side) {
        Intent intent = new Intent(this, ISCardScanActivity.class);
        int type = 2;
        int requestCode = REQUEST_CODE_IDCARD_SIDE_BACK;

        if (REQUEST_CODE_IDCARD_SIDE_FRONT == side) {
            type = 1;
            requestCode = REQUEST_CODE_IDCARD_SIDE_FRONT;
        }
        ocr.startScanIDCardActivity(intent, type, 80);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each scanner result is read from the returned intent extras, turned into JSON and posted
        // with a what code that processMessage passes to the matching page callback.
        switch (requestCode) {
            case REQUEST_CODE_IDCARD_SIDE_FRONT://身份证正面扫描
                // The SDK sees the result first; the fields below are read only when data is not
                // null, so a cancelled scan with no data posts nothing to the page.
                ocr.ScanIDCardActivityResult(resultCode, data);
                if (idCardEntity == null) {
                    idCardEntity = new IDCardEntity();
                }
                if (data != null) {

                    idCardEntity.cardName = data.getStringExtra("com.tendyron.ocrlib.name");
                    idCardEntity.cardDate = data.getStringExtra("com.tendyron.ocrlib.date");
                    if (idCardEntity.cardDate != null) {
                        // The date extra is parsed with DateUtil.dateFormatYMD3 into year, month
                        // and day. Calendar months count from zero, so MONTH 0 becomes 1 before
                        // DateUtil.fillZero formats it.
                        Calendar calendar = DateUtil.strToCalendar(idCardEntity.cardDate, DateUtil.dateFormatYMD3);
                        idCardEntity.cardYear = calendar.get(Calendar.YEAR) + "";
                        idCardEntity.cardMonth = DateUtil.fillZero((calendar.get(Calendar.MONTH) + 1));
                        idCardEntity.cardDay = DateUtil.fillZero(calendar.get(Calendar.DATE));
                    }
                    idCardEntity.cardSex = data.getStringExtra("com.tendyron.ocrlib.sex");
                    idCardEntity.cardNation = data.getStringExtra("com.tendyron.ocrlib.nation");
                    idCardEntity.cardAddress = data.getStringExtra("com.tendyron.ocrlib.address");
                    idCardEntity.cardID = data.getStringExtra("com.tendyron.ocrlib.id");
                    imageBytesFront = data.getByteArrayExtra("com.tendyron.ocrlib.picture");
                    if (imageBytesFront != null) {
                        BitmapFactory.decodeByteArray(imageBytesFront, 0, imageBytesFront.length);
                        // Base64.DEFAULT breaks lines, and the line breaks are removed so the JSON
                        // fits inside the single-line script string that processMessage builds.
                        idCardEntity.cardImage = android.util.Base64.encodeToString(imageBytesFront, android.util.Base64.DEFAULT).replaceAll("\r|\n", "");
                    }
                    byte[] faceBytes = null;
                    faceBytes = data.getByteArrayExtra("com.tendyron.ocrlib.avatar");
                    if (faceBytes != null) {
                        BitmapFactory.decodeByteArray(faceBytes, 0, faceBytes.length);
                        cardFace = android.util.Base64.encodeToString(faceBytes, android.util.Base64.DEFAULT).replaceAll("\r|\n", "".replaceAll("\r|\n", ""));
                    }

                    // The JSON includes cardImage, so the page receives the picture together with
                    // the text fields.
                    Gson gson = new Gson();
                    String json = gson.toJson(idCardEntity);
                    Message message = new Message();
                    message.what = OPEN_SCAN_ID_CARD_FRONT_RESULT_WEB;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    message.setData(bundle);
                    sendMessage(message);
                }
                break;

            case REQUEST_CODE_IDCARD_SIDE_BACK://身份证反面扫描
                ocr.ScanIDCardActivityResult(resultCode, data);
                if (idCardEntity == null) {
                    idCardEntity = new IDCardEntity();
                }
                if (data != null) {
                    idCardEntity.cardAuthority = data.getStringExtra("com.tendyron.ocrlib.authority");
                    // Dots are removed from the validity text, so a value like "a.b" reaches the
                    // page as "ab".
                    idCardEntity.cardValidity = data.getStringExtra("com.tendyron.ocrlib.validity").replace(".", "");
                    imageBytesBack = data.getByteArrayExtra("com.tendyron.ocrlib.picture");
                    if (imageBytesBack != null) {
                        BitmapFactory.decodeByteArray(imageBytesBack, 0, imageBytesBack.length);
                        // This overwrites the front picture in cardImage; the front bytes remain
                        // in imageBytesFront for upload.
                        idCardEntity.cardImage = android.util.Base64.encodeToString(imageBytesBack, android.util.Base64.DEFAULT).replaceAll("\r|\n", "");
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(idCardEntity);
                    Message message = new Message();
                    message.what = OPEN_SCAN_ID_CARD_BACK_RESULT_WEB;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    message.setData(bundle);
                    sendMessage(message);
                }

                break;
            case REQUEST_CODE_BANK_CARD://银行卡扫描
                if (bankEntity == null) {
                    bankEntity = new BankEntity();
                }
                // The bank-card entity is also reused across scans, so fields from an earlier scan
                // stay until a new result replaces them.
                ocr.ScanBankCardActivityResult(resultCode, data);

                if (data != null) {
                    // Spaces are removed from the card number, e.g. "1234 5678" becomes
                    // "12345678".
                    bankEntity.bankcardNumber = data.getStringExtra("com.tendyron.ocrlib.number").replace(" ", "");
                    bankEntity.bankcardBankName = data.getStringExtra("com.tendyron.ocrlib.bankname");
                    bankEntity.bankcardBandIdentificationNumber = data.getStringExtra("com.tendyron.ocrlib.bankidentificationnumber");
                    bankEntity.bankcardCardName = data.getStringExtra("com.tendyron.ocrlib.cardname");
                    bankEntity.bankcardCardType = data.getStringExtra("com.tendyron.ocrlib.cardtype");
                    byte[] cardImgBytes = data.getByteArrayExtra("com.tendyron.ocrlib.bitmap");
                    Bitmap bitmap = null;
                    if (cardImgBytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(cardImgBytes, 0, cardImgBytes.length);
                    }
                    Gson gson = new Gson();
                    String json = gson.toJson(bankEntity);

                    XjjLogManagerUtil.d(TAG, "scan bank card result");
                    Message message = new Message();
                    message.what = OPEN_SCAN_BANK_CARD_RESULT_WEB;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    message.setData(bundle);
                    sendMessage(message);
                }
                break;
            case WEBVIEW_ACTIVITY_CODE:
                // The PARAMS extra set by CcbWebViewActivity is passed on to the page's
                // closeWebViewResult.
                String params = data.getStringExtra("PARAMS");
                Message message = new Message();
                message.what = CLOSE_WEB_VIEW_RESULT;
                Bundle bundle = new Bundle();
                bundle.putString("params", params);
                message.setData(bundle);
                sendMessage(message);
                break;
            case REQUEST_CODE_SCAN_FACE:
                // The liveness SDK extracts the result images from the intent, and
                // handleFaceResult decides between the success and error callbacks.
                handleFaceResult(resultCode, face.getLivenessResultImages(data, 50));
                break;
            default:
                break;
        }
    }

    private void scanBandCard() {
        // Bank cards use the scanner activity from the ccrengine package, not the ID-card scanner
        // class used in scanIdCard.
        Intent scanIntent = new Intent(this, com.intsig.ccrengine.ISCardScanActivity.class);
        ocr.startScanBankCardActivity(scanIntent);
        startActivityForResult(scanIntent, REQUEST_CODE_BANK_CARD);
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. The first image is kept as Base64 in photo for a later
     * gateway request, and the page only gets a JSON with an empty picture field; any other code
     * sends the SDK's error text to errorHandle.
     */
    private void handleFaceResult(int resultCode, List<byte[]> images) {
        if (resultCode == -1) {
            // got right one
            byte[] bestImgByteArray = images.get(0);
            photo = Base64.encodeToString(bestImgByteArray, Base64.DEFAULT).replaceAll("\r|\n", "");

            Message message = new Message();
            message.what = OPEN_SCAN_FACE_RESULT_WEB;
            Bundle bundle = new Bundle();
            bundle.putString("returnResult", "{\"picture\":\"\"}");
            message.setData(bundle);
            sendMessage(message);

        } else {
            // error happened
            Message message = new Message();
            message.what = OPEN_SCAN_FACE_RESULT_WEB_FAIL;
            Bundle bundle = new Bundle();
            bundle.putString("returnResult", face.getLivenessErrorMessage(resultCode));
            message.setData(bundle);
            sendMessage(message);
        }
    }

    public class WebAppInterface extends CcbAndroidJsInterface {

        WebAppInterface(Context c, LinearLayout view, WebView webView) {
            // EsafeUtils.eSafeKey is passed to the CcbAndroidJsInterface base constructor together
            // with the layout and WebView.
            super(c, EsafeUtils.eSafeKey, view, webView);
        }

        @JavascriptInterface
        public void showToast(String msg) {
            ToastUtil.INSTANCE.showToast(CcbMainWebActivity.this, msg);
        }


        @JavascriptInterface
        public void createESafe(String toPage) {

            // initESafe builds a new request header and posts OPEN_ESAFE_WEB, which reaches the
            // page as createESafeResult with the header JSON.
            initESafe();

        }

        @JavascriptInterface
        public void scanFace(String... param) {
            // The scan starts only after camera permission is granted; onDenied is empty, so on
            // refusal the page gets no callback.
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        face.getSequences(1);
                        int[] startcount = {0};
                        face.startLivenessActivityForResult(CcbMainWebActivity.this,
                                CcbMainWebActivity.REQUEST_CODE_SCAN_FACE,
                                2,
                                true,
                                startcount);
                    } catch (Exception e) {
                        // If starting the liveness activity throws, the error is only logged and
                        // the page is not told.
                        XjjLogManagerUtil.e(TAG, "Exception:" + e.getMessage());
                    }
                }

                @Override
                public void onDenied() {

                }
            }).request();

        }

        @JavascriptInterface
        public void requestFaceInfo(String requestSecurityJson) {
            // initSecurityReq must run first: it builds securityReqBody and makes sure securityReq
            // and safe exist, which sendSecurityReq needs.
            initSecurityReq(requestSecurityJson);
            sendSecurityReq();
        }

        @JavascriptInterface
        public void requestFaceInfoZX02(String requestFaceInfoZX02) {
            // Any non-null second argument selects TXCODE_ZX02; only its nullness is checked, not
            // the value "02".
            initSecurityReq(requestFaceInfoZX02, "02");
            sendSecurityReq();
        }

        @JavascriptInterface
        public void sendParams(String params) {
            // Sends params straight back to scanFaceResult with " success" appended, e.g. "abc"
            // arrives as 'abc success'.
            Message message = new Message();
            message.what = RETURN_SCAN_FACE_RESULT;
            Bundle bundle = new Bundle();
            bundle.putString("params", params);
            message.setData(bundle);
            sendMessage(message);

        }

        @JavascriptInterface
        public void scanIdCardFront() {
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    scanIdCard(REQUEST_CODE_IDCARD_SIDE_FRONT);
                }

                @Override
                public void onDenied() {

                }
            }).request();
        }

        @JavascriptInterface
        public void scanIdCardBack() {
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    scanIdCard(REQUEST_CODE_IDCARD_SIDE_BACK);
                }

                @Override
                public void onDenied() {

                }
            }).request();

        }

        @JavascriptInterface
        public void scanBankCard() {
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    scanBandCard();
                }

                @Override
                public void onDenied() {

                }
            }).request();

        }

        @JavascriptInterface
        public void createPicture(String json) {
            // The JSON is stored before the permission request because the grant callback runs
            // later and reads it from the field.
            savePictureJson = json;
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    saveIdCardPic2CacheAndPostJianHang(savePictureJson);
                }

                @Override
                public void onDenied() {

                }
            }).request();
        }

        @JavascriptInterface
        public void openWebView(String url) {
            // The child page's answer comes back in onActivityResult under WEBVIEW_ACTIVITY_CODE.
            Intent intent = new Intent(CcbMainWebActivity.this, CcbWebViewActivity.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, WEBVIEW_ACTIVITY_CODE);
        }

        @JavascriptInterface
        public void copyToClipboard(String message) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", message);
            clipboard.setPrimaryClip(clip);

        }

        @JavascriptInterface
        public void forBidScreenCap(String empty) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // FLAG_SECURE stops screenshots and screen recording of this window; window
                    // flags are changed on the UI thread, hence runOnUiThread.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }

        @JavascriptInterface
        public void closeMainWebview(String empty) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("closeMainWebview","closeMainWebview with data");
                    finish();
                }
            });
        }
        @JavascriptInterface
        public void closeMainWebview() {
            Log.i("closeMainWebview","closeMainWebview with no data");
            finish();
        }

    }

    /**
     * uploadFileType 1 sends the front picture and 2 the back. On success, type 1 posts
     * START_POST_ID_CARD_SIDE_BACK, whose handler calls this method with 2, and type 2 posts
     * POST_ID_CARD_SUCCESS, so the two sides always go out front first.
     */
    private void uploadFiles(int uploadFileType) {

        try {
            String path = "";
            // Both types stop here when no front picture was written; getString throws if the key
            // is missing, which the outer catch reports as POST_ID_CARD_FAIL.
            if (TextUtils.isEmpty(jsonPicPath.getString("FrontPicPath"))) {
                return;
            }
            if (uploadFileType == 1) {
                path = jsonPicPath.getString("FrontPicPath");
                // Remote file name is the base name plus a side suffix, e.g. fileNm "A1" gives
                // "A1_ZM.jpg" for the front and "A1_FM.jpg" for the back.
                fileUploadEntity.File_Nm = fileNm + "_ZM.jpg";
            } else if (uploadFileType == 2) {
                path = jsonPicPath.getString("BackPicPath");
                fileUploadEntity.File_Nm = fileNm + "_FM.jpg";
            }

            File testFile = new File(path);
            List<File> fileList = new ArrayList<>();
            fileList.add(testFile);
            showLoading("正在提交证件...");
            // Upload goes to POST_ID_CARD plus ACTION, with every field of fileUploadEntity sent
            // as string parameters next to the single file.
            UploadTask.create().setUrl(POST_ID_CARD + fileUploadEntity.ACTION)
                    .setFiles(fileList)
                    .setParams(CommonUtils.ObjToStringMap(fileUploadEntity))
                    .setUploadCallback(new UploadCallback() {
                        @Override
                        public void onSuccess(String url, String responString) {
                            XjjLogManagerUtil.d(TAG, "upload file success responString" + responString);
                            hideLoading();
                            // An empty response hides the loading view but posts nothing, so the
                            // page gets no result.
                            if (!TextUtils.isEmpty(responString)) {

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responString);
                                    // Only a response whose SUCCESS field is true counts; a
                                    // missing field defaults to false and is treated as failure.
                                    if (jsonObject.optBoolean("SUCCESS", false)) {
                                        if (1 == uploadFileType) {
                                            sendMessage(START_POST_ID_CARD_SIDE_BACK);
                                            try {
                                                // The cached file for a side is deleted only after
                                                // that side uploaded successfully.
                                                FileUtil.deleteFile(jsonPicPath.getString("FrontPicPath"));
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                        } else if (2 == uploadFileType) {
                                            sendMessage(POST_ID_CARD_SUCCESS);
                                            try {
                                                FileUtil.deleteFile(jsonPicPath.getString("BackPicPath"));
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        sendMessage(POST_ID_CARD_FAIL);
                                    }
                                } catch (JSONException e) {
                                    sendMessage(POST_ID_CARD_FAIL);
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailed(String url, ExceptionHandler.ResponeThrowable e) {
                            XjjLogManagerUtil.d(TAG, "upload file failure responString" + e.toString());
                            hideLoading();
                            // Network failure reports POST_ID_CARD_FAIL, which processMessage
                            // shows through errorHandle.
                            sendMessage(POST_ID_CARD_FAIL);
                        }

                        @Override
                        public void onProgress(String url, int progress) {

                        }
                    }).start();
        } catch (JSONException e) {
            hideLoading();
            sendMessage(POST_ID_CARD_FAIL);
            e.printStackTrace();
        }


    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case START_POST_ID_CARD_SIDE_BACK:
                // Starts the back-side upload after the front one succeeded, then deletes the
                // front cache file.
                uploadFiles(2);
                try {
                    FileUtil.deleteFile(jsonPicPath.getString("FrontPicPath"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case POST_ID_CARD_FAIL:
                // Concatenating null writes the JavaScript literal null as the first argument of
                // errorHandle.
                webView.loadUrl("javascript:errorHandle(" + null + ",'上传图片失败，请稍后尝试。')");
                break;
            case POST_ID_CARD_SUCCESS:
                webView.loadUrl("javascript:createPictureResult()");
                break;
            case POST_SECURITY_SUCCESS:
                String result = msg.getData().getString("result");
                webView.loadUrl("javascript:requestFaceInfoResult('" + result + "')");
                break;
            case POST_SECURITY_FAIL:
                String error = msg.getData().getString("result");
                String code = msg.getData().getString("code");
                // A null code from sendSecurityReq is written as the text 'null' in this script.
                webView.loadUrl("javascript:errorHandle('" + code + "','" + error + "')");
                break;
            case OPEN_ESAFE_WEB:
                String reqJson = msg.getData().getString("reqJson");
                webView.loadUrl("javascript:createESafeResult('" + reqJson + "')");
                break;
            case OPEN_SCAN_BANK_CARD_RESULT_WEB:
                webView.loadUrl("javascript:scanBankCardResult('" + msg.getData().getString("json") + "')");
                break;
            case OPEN_SCAN_ID_CARD_BACK_RESULT_WEB:
                webView.loadUrl("javascript:scanIdCardBackResult('" + msg.getData().getString("json") + "')");
                break;
            case OPEN_SCAN_ID_CARD_FRONT_RESULT_WEB:
                String json = msg.getData().getString("json");
                webView.loadUrl("javascript:scanIdCardFrontResult('" + json + "')");
                break;
            case RETURN_SCAN_FACE_RESULT:
                String flag = msg.getData().getString("params");
                // The word " success" is appended inside the quotes, so the page receives one
                // string, not two arguments.
                webView.loadUrl("javascript:scanFaceResult('" + flag + " success')");
                break;
            case CLOSE_WEB_VIEW_RESULT:
                webView.loadUrl("javascript:closeWebViewResult('" + msg.getData().getString("params") + "')");
                break;
            case OPEN_SCAN_FACE_RESULT_WEB:
                webView.loadUrl("javascript:scanFaceResult('" + msg.getData().getString("returnResult") + "')");
                break;
            case OPEN_SCAN_FACE_RESULT_WEB_FAIL:
                // The liveness error text goes as the first argument of errorHandle, followed by a
                // fixed cancel message.
                webView.loadUrl("javascript:errorHandle('" + msg.getData().getString("returnResult") + "','用户取消操作。')");
                break;
        }
    }

    /**
     * Missing keys become empty strings through optString. If the JSON does not parse, the
     * exception comes before the new entity is made, so fileUploadEntity keeps its earlier value.
     */
    private void initFileUpload(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            fileUploadEntity = new FileUploadEntity();
            fileUploadEntity.USERID = jsonObject.optString("USERID", "");
            fileUploadEntity.BRANCHID = jsonObject.optString("BRANCHID", "");
            fileUploadEntity.TXCODE = jsonObject.optString("TXCODE", "");
            fileUploadEntity.File_Date = jsonObject.optString("File_Date", "");
            fileUploadEntity.CCB_IBSVersion = jsonObject.optString("CCB_IBSVersion", "");
            fileUploadEntity.ACTION = jsonObject.optString("ACTION", "");
            fileNm = jsonObject.optString("File_Nm", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a body present, it is serialized to JSON and encrypted by EsafeUtils.makeESafeData into
     * ccbParam; the whole securityReq is then posted as a form to SECURITY_GATEWAY.
     */
    private void sendSecurityReq() {

        if (securityReqBody != null) {
            Gson gson = new Gson();
            String json = gson.toJson(securityReqBody);
            XjjLogManagerUtil.d(TAG, "post.securityReqBody prepared");

            securityReq.ccbParam = EsafeUtils.makeESafeData(this, json);
        }
        // securityReq must not be null here; initSecurityReq creates it through initESafe when
        // needed.
        Map<String, Object> map = CommonUtils.ObjToMap(securityReq);
        showLoading("发送安全网关...");
        HttpClient.create().setUrl(SECURITY_GATEWAY)
                .executePostForm(map, new OnRespondCallback() {
                    @Override
                    public void onSuccess(String responString) {
                        hideLoading();
                        if (!TextUtils.isEmpty(responString)) {
                            XjjLogManagerUtil.d(TAG, "解密前 post security gateway success." + responString);
                            try {
                                JSONObject jsonObject = new JSONObject(responString);
                                //判断是否返回正确
                                if ("000000".equals(jsonObject.getString("Res_Rtn_Code"))) {
                                    String Ret_Enc_Inf = jsonObject.getString("Ret_Enc_Inf");
                                    String response = safe.tranDecrypt(Ret_Enc_Inf);
                                    if (TextUtils.isEmpty(response)) {
                                        response = "";
                                    }
                                    XjjLogManagerUtil.d("解密后", "post security gateway responString ："+response);
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("result", response);
                                    message.what = POST_SECURITY_SUCCESS;
                                    message.setData(bundle);
                                    sendMessage(message);

                                } else {
                                    // Any other return code sends the gateway's own message and
                                    // code to errorHandle.
                                    String error = jsonObject.getString("Res_Rtn_Msg");
                                    String code = jsonObject.getString("Res_Rtn_Code");
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("result", error);
                                    bundle.putString("code", code);
                                    message.what = POST_SECURITY_FAIL;
                                    message.setData(bundle);
                                    sendMessage(message);
                                }

                            } catch (JSONException e) {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("result", "'网络异常，请稍后尝试。'");
                                bundle.putString("code", null);
                                message.what = POST_SECURITY_FAIL;
                                message.setData(bundle);
                                sendMessage(message);
                                e.printStackTrace();
                            }
                        } else {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "'网络异常，请稍后尝试。'");
                            bundle.putString("code", null);
                            message.what = POST_SECURITY_FAIL;
                            message.setData(bundle);
                            sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable e) {
                        XjjLogManagerUtil.d(TAG, "send security failure responString" + e.toString());
                        hideLoading();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", "'网络异常，请稍后尝试。'");
                        bundle.putString("code", null);
                        message.what = POST_SECURITY_FAIL;
                        message.setData(bundle);
                        sendMessage(message);
                    }
                });
    }

    private void initSecurityReq(String requestSecurityJson) {
        initSecurityReq(requestSecurityJson, null);
    }

    /**
     * Builds the body first, then creates securityReq through initESafe if it does not exist yet;
     * initESafe also posts OPEN_ESAFE_WEB, so the page gets a createESafeResult callback as a side
     * effect.
     */
    private void initSecurityReq(String requestSecurityJson, String txCode) {
        initSecurityReqBody(requestSecurityJson);
        if (securityReq == null) {
            initESafe();
        }

        try {
            JSONObject jsonObject = new JSONObject(requestSecurityJson);
            securityReq.BRANCHID = jsonObject.optString("BRANCHID", "");
            // FaceType defaults to 2. Only FaceType 1 with an ID card scanned sends cardFace;
            // every other case sends the liveness photo, e.g. a JSON without FaceType sends photo.
            int faceType = jsonObject.optInt("FaceType", 2);
            if (txCode != null) {
                securityReq.TXCODE = TXCODE_ZX02;
            } else {
                securityReq.TXCODE = TXCODE;
            }
            if (faceType == 1 && idCardEntity != null) {
                securityReqBody.base64_Ecrp_Txn_Inf = cardFace;
            } else {
                securityReqBody.base64_Ecrp_Txn_Inf = photo;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields come from the page's JSON; the current timestamp and device id are then written over
     * whatever the page sent for them.
     */
    private void initSecurityReqBody(String json) {
        Gson gson = new Gson();
        securityReqBody = gson.fromJson(json, SecurityReqBody.class);
        securityReqBody.SYSTEM_TIME = DateUtil.getCurrentDate(DateUtil.dateFormatTimeStamp);
        securityReqBody.HARDWARESN = FunUtil.getDeviceId(CcbMainWebActivity.this);
    }


    /**
     * Creates a new SecurityReq each call, dropping any BRANCHID or TXCODE set earlier;
     * initSecurityReq sets those after calling this. Empty IMEI or GPS values are stored as empty
     * strings.
     */
    public void initESafe() {
        safe = EsafeUtils.getESafeLib(this);
        securityReq = new SecurityReq();
        securityReq.SYS_CODE = safe.getSYS_CODE();
        securityReq.APP_NAME = safe.getAPP_NAME();
        securityReq.MP_CODE = safe.getMP_CODE();
        securityReq.SEC_VERSION = safe.getVersion();
        securityReq.APP_IMEI = TextUtils.isEmpty(safe.getIMEI()) ? "" : safe.getIMEI();
        securityReq.GPS_INFO = !TextUtils.isEmpty(safe.getGPS()) ? safe.getGPS() : "";

        // The header JSON is posted to the page as createESafeResult.
        Gson gson = new Gson();
        String json = gson.toJson(securityReq);
        Message message = new Message();
        message.what = OPEN_ESAFE_WEB;
        Bundle bundle = new Bundle();
        bundle.putString("reqJson", json);
        message.setData(bundle);
        sendMessage(message);
    }


    /**
     * 保存图片并上传
     */
    public void saveIdCardPic2CacheAndPostJianHang(String json) {
        String frontPicPath = "";
        String backPicPath = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String file_nm = jsonObject.optString("File_Nm", "");
            if (imageBytesFront != null) {
                // The compressed bytes replace the scanned bytes, so calling this again compresses
                // the already compressed picture.
                imageBytesFront = FileUtil.compressBitmap(imageBytesFront, 200);
                frontPicPath = FileUtil.writeImage2Cache(this, imageBytesFront, file_nm + "_ZM");
            }
            if (imageBytesBack != null) {
                imageBytesBack = FileUtil.compressBitmap(imageBytesBack, 200);
                backPicPath = FileUtil.writeImage2Cache(this, imageBytesBack, file_nm + "_FM");
            }
            jsonPicPath.put("FrontPicPath", frontPicPath);
            jsonPicPath.put("BackPicPath", backPicPath);
            // initFileUpload must run before uploadFiles because the upload reads fileUploadEntity
            // and fileNm.
            initFileUpload(json);
            uploadFiles(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionUtils so the onGranted and onDenied callbacks used by
        // the bridge methods are called.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cookies are written to storage when the activity pauses: CookieSyncManager before API
        // 21, CookieManager.flush from API 21.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, and destroy comes before
            // super.onDestroy so the view is released while the activity is still alive.
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
