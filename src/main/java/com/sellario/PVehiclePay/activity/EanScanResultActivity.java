/*
 * Looks up the product barcode passed in the "code" extra and shows the answer as an HTML page in
 * a WebView. searchCode posts {"ean": code} as JSON to the ean_query_url resource with GlobalValue
 * headers. The callback either renders the page and sends a success message, or sends a failure
 * message whose obj carries the toast text. processMessage matches the two message codes; for both
 * outcomes it hides the progress bar and swaps the searching title for the result title.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.utils.GlobalValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EanScanResultActivity extends BaseActivity {

    /**
     * Message codes that the request callback sends and processMessage matches.
     */
    private static final int MSG_EAN_SCAN_SUCCESS = 1000;
    private static final int MSG_EAN_SCAN_FAILED = 1001;

    private WebView webView;
    private ProgressBar bar;
    private TextView titleText;
    /**
     * The same object as this; processMessage uses it as the Toast context.
     */
    private EanScanResultActivity thisMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eancode_text_result);
        String strResult = getIntent().getStringExtra("code");
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("正在查询商品...");
        bar = (ProgressBar) findViewById(R.id.progressBar1);
        thisMain = this;
        webView = (WebView) findViewById(R.id.webView1);
        searchCode(strResult);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void searchCode(String code) {
        // A map with one "ean" entry; for code "123" Gson produces {"ean":"123"}.
        Map<String, String> params = new HashMap<>();
        params.put("ean", code);
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        OnRespondCallback respondCallback = new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // getString throws JSONException for any missing key, and so does non-JSON
                    // data; the catch turns that into the single "not found" failure for the whole
                    // page.
                    JSONObject object = new JSONObject(data);
                    // 服务端返回的内容需转义后再拼入HTML
                    String titleSrc = TextUtils.htmlEncode(object.getString("titleSrc"));
                    String htmlString = "";
                    htmlString += "<!DOCTYPE html>";
                    htmlString += "<html>";
                    htmlString += "<head>";
                    htmlString += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
                    htmlString += "<title>商品信息</title>";
                    htmlString += "</head>";
                    htmlString += "<body>";
                    // titleSrc is used as the image URL.
                    htmlString += "<div><img src='" + titleSrc + "' /></div>";
                    // String.valueOf turns a null code into the text "null" before it is encoded.
                    htmlString += "<div>条码：" + TextUtils.htmlEncode(String.valueOf(code)) + "</<div>";

                    String place = TextUtils.htmlEncode(object.getString("place"));
                    htmlString += "<div>商品产地：" + place + "</<div>";

                    String price = TextUtils.htmlEncode(object.getString("price"));
                    htmlString += "<div>参考价格：<font color='red'>" + price + "</font>元</<div>";

                    // faccode: 厂商代码
                    // guobie: 商品国别
                    // fac_name: 厂商名称
                    // fac_status: 注册状态
                    String faccode = TextUtils.htmlEncode(object.getString("faccode"));
                    htmlString += "<div>厂商代码：" + faccode + "</<div>";
                    String guobie = TextUtils.htmlEncode(object.getString("guobie"));
                    htmlString += "<div>商品国别：" + guobie + "</<div>";
                    String facName = TextUtils.htmlEncode(object.getString("fac_name"));
                    htmlString += "<div>厂商名称：" + facName + "</<div>";
                    String facStatus = TextUtils.htmlEncode(object.getString("fac_status"));
                    htmlString += "<div>注册状态：" + facStatus + "</<div>";
                    htmlString += "</body>";
                    htmlString += "</html>";
                    // The charset in the MIME type makes the WebView read the page as UTF-8, which
                    // the Chinese labels need.
                    webView.loadData(htmlString, "text/html; charset=utf-8", "UTF-8");
                    // Success is signalled only after loadData, so the bar hides once the page has
                    // been handed to the WebView.
                    Message successMessage = new Message();
                    successMessage.what = MSG_EAN_SCAN_SUCCESS;
                    sendMessage(successMessage);
                } catch (Exception e) {
                    Message message = new Message();
                    message.what = MSG_EAN_SCAN_FAILED;
                    // Every parse failure maps to this one text, whatever its cause.
                    message.obj = "没有找到相关信息";
                    sendMessage(message);
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable respondThrowable) {
                Message message = new Message();
                message.what = MSG_EAN_SCAN_FAILED;
                // The network layer's own message becomes the toast text.
                message.obj = respondThrowable.message;
                sendMessage(message);
            }
        };

        // The endpoint comes from a string resource, so changing it means editing resources, not
        // this class.
        HttpClient.create().setUrl(getString(R.string.ean_query_url)).
                setHeaders(GlobalValue.getHttpHeader()).
                executePostJson(jsonData, respondCallback);
    }

    @Override
    public void processMessage(Message msg) {
        // Both outcomes hide the progress bar and set the same title; only failure also shows a
        // long toast. Other codes are ignored.
        switch (msg.what) {
            case MSG_EAN_SCAN_FAILED: {
                // The cast assumes the sender put a String, or null, in obj.
                String strMsg = (String)msg.obj;
                Toast.makeText(thisMain, strMsg, Toast.LENGTH_LONG).show();
                titleText.setText("条码扫描结果");
                bar.setVisibility(View.GONE);
                break;
            }
            case MSG_EAN_SCAN_SUCCESS: {
                bar.setVisibility(View.GONE);
                titleText.setText("条码扫描结果");
                break;
            }
            default: {

                break;
            }
        }
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
