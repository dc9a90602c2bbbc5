/*
 * Shows the details of a payment bill, found either from a scanned QR string passed in the
 * launching Intent or from a bill number the user types. The constructor reads the scan result,
 * inflates and binds the layout, then posts a check that either queries by QR code or falls back
 * to the manual query panel. fetchBillInfo builds a one-row JSON search and posts it. The network
 * callback turns each outcome into a Message, and processMessage either fills the details panel
 * through showBillInfo or shows the query panel again. Every path that shows one of the two panels
 * hides the other.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.model.BillInfoBean;
import com.sellario.PVehiclePay.model.SearchBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillInformationView extends BaseView {

    private static final String TAG = "BillInformationView";

    /**
     * Raw scan result from the "qr_result" extra. It becomes null if the extra is absent, which
     * TextUtils.isEmpty treats the same as an empty string.
     */
    private String qrCode = ""; // 二维码内容
    private LinearLayout leftButtonLayout;  // 头部返回按钮

    private TextView billStateTips; // 票据状态提示
    private TextView billPrintDate; // 打印日期
    private TextView billPrinter;   // 打印机构
    private TextView billUseDate;   // 使用日期
    private TextView billMoney;     // 票据金额
    private TextView billType;      // 账票种类
    private TextView carOwner;      // 车主姓名
    private TextView carNo;         // 车牌号码
    private TextView billState;     // 票据状态
    private TextView billCode;      // 票据编码
    private TextView carWeight;     // 额定吨位

    /**
     * The details panel and the manual query panel are switched as a pair: wherever one is made
     * visible, the other is set to GONE.
     */
    private ScrollView billInfoLayout;  // 票据信息布局
    private LinearLayout queryLayout;   // 票据号码查询布局

    private TextView queryTips;     // 查询提示
    private EditText ticketNo;      // 票据号码
    private Button btnQuery;        // 查询按钮

    /**
     * Rows that showBillInfo hides by bill type: the car rows for petrol bills, the station and
     * volume rows for every other type.
     */
    private TableRow rowCarNo;      // 车牌号码
    private TableRow rowCarWeight;  // 额定吨位
    private TableRow rowYouZhan;    // 油站名称
    private TableRow rowGouYou;     // 购油总量
    private TextView youZhanMC;     // 油站名称
    private TextView gouYouZL;      // 购油总量
    private TableRow rowUseDate;    // 使用日期

    /**
     * What codes of the Messages the network callback sends; processMessage switches on exactly
     * these three.
     */
    private static final int MSG_FETCH_BILL_INFO_SUCCESS = 1000;    // 查询票据信息成功
    private static final int MSG_FETCH_BILL_INFO_FAILED = 1001;     // 查询票据信息失败
    private static final int MSG_FETCH_BILL_INFO_NODATA = 1002;     // 查询票据无数据返回

    /**
     * Last parsed response, written from inside the network callback.
     */
    private BillInfoBean billInfoBean;  // 票据基础数据信息


    public BillInformationView(final Activity context) {
        super(context);

        // qrCode must be set before initView runs, because initView decides from it whether the
        // query panel starts visible.
        qrCode = context.getIntent().getStringExtra("qr_result");
        initView(R.layout.activity_bill_information);
        initEvent();

        // Posting defers the check until after construction, so the layout and listeners are all
        // bound before fetchBillInfo or the fallback touches them.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Accepts only non-empty strings that start with "JT" and contain "-". For
                // example, "JT01-9" queries by QR code, while "AB-1" or "JT01" shows a toast and
                // the query panel.
                if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("JT") && qrCode.contains("-")) {
                    fetchBillInfo(qrCode, 1);
                } else {
                    makeToast("请扫描正确的缴款票二维码");
                    queryLayout.setVisibility(View.VISIBLE);
                    billInfoLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView(int layoutResId) {
        super.initView(layoutResId);

        leftButtonLayout = view.findViewById(R.id.leftButtonLayout);

        billStateTips = view.findViewById(R.id.bill_state_tips);
        billPrintDate = view.findViewById(R.id.bill_printer_date);
        billPrinter = view.findViewById(R.id.bill_printer);
        billUseDate = view.findViewById(R.id.bill_use_date);
        billMoney = view.findViewById(R.id.bill_money);
        billType = view.findViewById(R.id.bill_type);
        carOwner = view.findViewById(R.id.car_owner);
        carNo = view.findViewById(R.id.car_no);
        billState = view.findViewById(R.id.bill_state);
        billCode = view.findViewById(R.id.bill_code);
        carWeight = view.findViewById(R.id.car_weight);

        billInfoLayout = view.findViewById(R.id.bill_info_layout);
        // Hidden until a bill is loaded successfully.
        billInfoLayout.setVisibility(View.GONE);

        queryLayout = view.findViewById(R.id.ticket_query);
        queryTips = view.findViewById(R.id.queryTips);
        ticketNo = view.findViewById(R.id.ticketNo);
        btnQuery = view.findViewById(R.id.btnQuery);

        rowCarNo = view.findViewById(R.id.row_carNo);
        rowCarWeight = view.findViewById(R.id.row_carWeight);
        rowYouZhan = view.findViewById(R.id.row_youZhan);
        rowGouYou = view.findViewById(R.id.row_gouYou);
        youZhanMC = view.findViewById(R.id.REAL_PK_DESC);
        gouYouZL = view.findViewById(R.id.OIL_NUM);
        rowUseDate = view.findViewById(R.id.row_use_date);

        // A red lead-in says no bill was found, followed by the prompt to query by bill number.
        queryTips.setText(Html.fromHtml("<font color=\"#FF0000\">未找到票据信息，</font>使用票据号查询？"));

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and is rejected below.
                String ticketNoCode = ticketNo.getText().toString().trim();
                XjjLogManagerUtil.d(TAG, "ticketNoCode[" + ticketNoCode + "]");

                if (TextUtils.isEmpty(ticketNoCode)) {
                    makeToast("请先输入票据号码");
                    return;
                }
                fetchBillInfo(ticketNoCode, 2);
            }
        });

        // With no scan result the query panel is shown at once; otherwise it stays hidden while
        // the posted QR check runs.
        if(TextUtils.isEmpty(qrCode)){
            queryLayout.setVisibility(View.VISIBLE);
        }else {
            queryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面点击事件
     */
    private void initEvent() {
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 查询缴款票数据信息
     *
     * @param ticketCode 扫描得到的二维码或者票据号码
     * @param queryType  查询类型，1：二维码，2：票据号码
     */
    private void fetchBillInfo(String ticketCode, int queryType) {
        String url = GlobalValue.ROOT_CONTEXT + "RichScanPlugin/RichScan/RichScanTicket.do";

        // Asks for page 1 with a page size of 1 and paging off. With the descending IMPORT_TIME
        // order set below, the single row expected is the most recently imported match.
        SearchBean searchBean = new SearchBean();
        // 设置所需查询数据
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        // queryType picks the filtered column: 1 matches QRCODE, 2 matches TICKET_NO. In both
        // cases the code is the single equality value in the filter list.
        if (queryType == 1) {
            // 查询类型为二维码查询
            filtersBean.setPropertyName("QRCODE");
        } else if (queryType == 2) {
            filtersBean.setPropertyName("TICKET_NO");
        }
        List<String> list = new ArrayList<>();
        list.add(ticketCode);
        filtersBean.setEqValues(list);

        SearchBean.InObjectBean.OrdersBean orders = new SearchBean.InObjectBean.OrdersBean();
        orders.setPropertyName("IMPORT_TIME");  // 导入时间
        orders.setIsAscending(false);

        List<SearchBean.InObjectBean.FiltersBean> filtersBeanList = new ArrayList<>();
        filtersBeanList.add(filtersBean);
        List<SearchBean.InObjectBean.OrdersBean> ordersBeanList = new ArrayList<>();
        ordersBeanList.add(orders);
        inObjectBean.setFilters(filtersBeanList);
        inObjectBean.setOrders(ordersBeanList);
        searchBean.setInObject(inObjectBean);

        final Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);
        XjjLogManagerUtil.d(TAG, "fetchBillInfo reqJson[" + reqJson + "]");

        // processMessage hides this indicator in each of its three cases, so every callback path
        // below ends by sending one of those message codes.
        showLoading("正在查询...");

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(gson.toJson(reqJson), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.d(TAG, "fetchBillInfo result[" + result + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("ResultCode");
                            String resultData = jsonObject.getString("ResultData");
                            // Success needs ResultCode 0 and a non-empty ResultData string.
                            // ResultData is itself parsed as a BillInfoBean, whose nested result
                            // data holds the outObject list.
                            if (resultCode == 0 && !TextUtils.isEmpty(resultData)) {
                                billInfoBean = gson.fromJson(resultData, BillInfoBean.class);

                                // Only the first outObject is shown. An empty or missing list is
                                // reported as "no data" rather than as a failure.
                                if (billInfoBean.getResultData().getOutObject() != null && billInfoBean.getResultData().getOutObject().size() > 0) {
                                    // Views are not touched in this callback; each outcome is
                                    // wrapped in a Message and handled in processMessage.
                                    Message message = new Message();
                                    message.what = MSG_FETCH_BILL_INFO_SUCCESS;
                                    message.obj = billInfoBean.getResultData().getOutObject().get(0);
                                    sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = MSG_FETCH_BILL_INFO_NODATA;
                                    sendMessage(message);
                                }

                            } else {
                                Message message = new Message();
                                message.what = MSG_FETCH_BILL_INFO_FAILED;
                                // If ResultMsg is missing, getString throws, and the catch below
                                // sends a failure with no text, which produces the generic retry
                                // toast.
                                message.obj = jsonObject.getString("ResultMsg");
                                sendMessage(message);
                            }

                        } catch (Exception e) {
                            // Any parse or access error, including a null nested result in the
                            // parsed bean, ends as a failure without a message.
                            XjjLogManagerUtil.e(TAG, "fetchBillInfo Exception[" + e.getMessage() + "]");
                            Message message = new Message();
                            message.what = MSG_FETCH_BILL_INFO_FAILED;
                            sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                        XjjLogManagerUtil.e(TAG, "fetchBillInfo errorMsg[" + errorMsg.toString() + "]");
                        Message message = new Message();
                        message.what = MSG_FETCH_BILL_INFO_FAILED;
                        // Carries the network library's error text through to the toast.
                        message.obj = errorMsg.message;
                        sendMessage(message);
                    }
                });
    }

    @Override
    public void processMessage(Message msg) {
        XjjLogManagerUtil.d(TAG, "processMessage msg.what[" + msg.what + "]");

        // Each case hides the loading indicator. The failure and no-data cases both fall back to
        // the query panel so the user can retry by bill number.
        switch (msg.what) {
            case MSG_FETCH_BILL_INFO_SUCCESS:
                hideLoading();
                BillInfoBean.ResultDataBean.OutObjectBean outObjectBean = (BillInfoBean.ResultDataBean.OutObjectBean) msg.obj;
                showBillInfo(outObjectBean);
                break;

            case MSG_FETCH_BILL_INFO_FAILED:
                hideLoading();
                String errorMsg = (String) msg.obj;
                // A message X becomes the toast "X，请重试"; a null or empty message gives "查询失败，请重试"
                // instead.
                if (TextUtils.isEmpty(errorMsg)) {
                    makeToast("查询失败，请重试");
                } else {
                    makeToast(errorMsg + "，请重试");
                }
                queryLayout.setVisibility(View.VISIBLE);
                billInfoLayout.setVisibility(View.GONE);
                break;

            case MSG_FETCH_BILL_INFO_NODATA:
                hideLoading();
                queryLayout.setVisibility(View.VISIBLE);
                billInfoLayout.setVisibility(View.GONE);
                makeToast("无相关票据信息，请重试");
                break;

            default:
                break;
        }
    }

    /**
     * 显示票据基本信息
     *
     * @param outObjectBean 票据信息数据
     */
    private void showBillInfo(BillInfoBean.ResultDataBean.OutObjectBean outObjectBean) {
        // Switches to the details panel before the fields are filled.
        billInfoLayout.setVisibility(View.VISIBLE);
        queryLayout.setVisibility(View.GONE);

        billCode.setText(String.valueOf(outObjectBean.getTICKET_NO_STR()));
        billState.setText(outObjectBean.getTICKET_STAUS_DESC());

        // 车主
        if (TextUtils.isEmpty(outObjectBean.getPAY_NAME())) {
            // With no payer name, the owner falls back to the station name, but only for petrol
            // bills ("汽油缴款书"). Any other bill without a payer name shows "--".
            if (!TextUtils.isEmpty(outObjectBean.getREAL_PK_DESC()) && "汽油缴款书".equals(outObjectBean.getSTOCK_TYPE_NAME())) {
                carOwner.setText(outObjectBean.getREAL_PK_DESC());
            } else {
                carOwner.setText("--");
            }
        } else {
            carOwner.setText(outObjectBean.getPAY_NAME());
        }

        // 账票种类
        if (TextUtils.isEmpty(outObjectBean.getSTOCK_TYPE_NAME())) {
            billType.setText("--");
        } else {
            billType.setText(outObjectBean.getSTOCK_TYPE_NAME());
        }

        // 金额
        billMoney.setText(outObjectBean.getMONEY() + " 元");

        // 打印机构
        if (TextUtils.isEmpty(outObjectBean.getDEPT_NAME())) {
            billPrinter.setText("--");
        } else {
            billPrinter.setText(outObjectBean.getDEPT_NAME());
        }

        // 打印日期
        if (TextUtils.isEmpty(outObjectBean.getPRINRER_TIME())) {
            billPrintDate.setText("--");
        } else {
            billPrintDate.setText(outObjectBean.getPRINRER_TIME());
        }

        // Petrol bills hide the car number, weight and use-date rows and show the station name and
        // litres. Every other type hides the station and volume rows and fills the car fields,
        // with the use period shown as start " 至 " end.
        if ("汽油缴款书".equals(outObjectBean.getSTOCK_TYPE_NAME())) {
            rowCarNo.setVisibility(View.GONE);
            rowCarWeight.setVisibility(View.GONE);
            rowUseDate.setVisibility(View.GONE);

            // 油站名称
            if (TextUtils.isEmpty(outObjectBean.getREAL_PK_DESC())) {
                youZhanMC.setText("--");
            } else {
                youZhanMC.setText(outObjectBean.getREAL_PK_DESC());
            }
            // 购油总量
            gouYouZL.setText(outObjectBean.getOIL_NUM() + " 升");
        } else {
            // 车牌号码
            rowGouYou.setVisibility(View.GONE);
            rowYouZhan.setVisibility(View.GONE);
            carNo.setText(outObjectBean.getCAR_NO());
            // 额定吨位
            carWeight.setText(outObjectBean.getCAR_WEIGHT() + " 吨");
            // 使用日期
            billUseDate.setText(outObjectBean.getUSE_SDATE() + " 至 " + outObjectBean.getUSE_EDATE());
        }
    }
}
