/*
 * Runs the screen where a user pays the fee for one of their bound cars. The user picks a car, the
 * code loads its details, works out a billing period, fetches the amount due, creates an order on
 * the server and hands the decoded order parameters to one of four payment SDK platform classes.
 * Each server call builds a JSON request and posts it with HttpClient; its callback parses the
 * reply, stores any bean in a field and sends a message id, and processMessage then updates the
 * views and starts the next step. The chain runs: car selection, fetchCarInfo, updateCarInfoUI,
 * queryPayInfo (optionally queryPayResult), pay button, confirm and pay-type dialogs, postPayInfo,
 * SDK pay. The SDK listener only records the outcome in payStatus; onResume turns that into a
 * success or failure dialog, then resets it and reloads the bind list and the selected car.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.adapter.BindCarAdapter;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.model.BindCarBean;
import com.sellario.PVehiclePay.model.CarInfoBean;
import com.sellario.PVehiclePay.model.PayInfoBean;
import com.sellario.PVehiclePay.model.PayInfoPostBean;
import com.sellario.PVehiclePay.model.PayResultBean;
import com.sellario.PVehiclePay.model.SearchBean;
import com.sellario.PVehiclePay.utils.DateUtil;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本地车辆缴费
 */
public class LocalCarPayView extends BaseView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "LocalCarPayView";

    /**
     * Message ids passed from the HTTP callbacks to processMessage, one success and one failed id
     * per request; a failed message may carry error text in obj, and processMessage falls back to
     * a default text when it is empty.
     */
    private static final int MSG_FETCH_BIND_CAR_SUCCESS = 3000;
    private static final int MSG_FETCH_BIND_CAR_FAILED = 3001;
    private static final int MSG_FETCH_CAR_INFO_SUCCESS = 3002;
    private static final int MSG_FETCH_CAR_INFO_FAILED = 3003;
    private static final int MSG_QUERY_PAY_INFO_SUCCESS = 3004;
    private static final int MSG_QUERY_PAY_INFO_FAILED = 3005;
    private static final int MSG_POST_ORDER_INFO_SUCCESS = 3006;
    private static final int MSG_POST_ORDER_INFO_FAILED = 3007;
    private static final int MSG_FETCH_DEPT_INFO_SUCCESS = 3008;
    private static final int MSG_FETCH_DEPT_INFO_FAILED = 3009;
    private static final int MSG_QUERY_PAY_RESULT_SUCCESS = 3010;
    private static final int MSG_QUERY_PAY_RESULT_FAILED = 3011;

    /**
     * Month-day cut-off that updateCarInfoUI prefixes with the current year and compares with
     * today, to decide whether the end limit is this year's or next year's 12-31.
     */
    private static final String BASE_DATE = "12-25";

    private ImageView carType;
    private TextView carNo, carWeight, carOwner, tvStartDate, tvEndDate, tvToll, cctualToll, lateFee, tollPayable, thisDiscount, payment, thisDeposit, alarmTips;
    private RelativeLayout carInfoRoot;
    /**
     * Shared by all four platform builders; it only writes payStatus and toasts on failure, so the
     * payment result reaches the UI when onResume next runs.
     */
    private CcbPayResultListener listener;

    private LinearLayout leftButtonLayout, payEndDateLayout;
    private Button btnPay, btnClear;
    private Button goBind;
    private TextView spinner;
    /**
     * Measured width of carNoInputLayout, used as the bind-car popup's width; it stays 0 until the
     * first layout pass has run the one-shot listener.
     */
    private int spinerWidth = 0;
    /**
     * Outcome of the last payment attempt: -1 means none or reset, 0 success and -100 failure
     * (both from listener), -50 after the pay-type dialog is cancelled. onResume turns 0 and -100
     * into dialogs, and updateCarInfoUI leaves the end date alone while it is -100 or -50.
     */
    private int payStatus = -1;
    private TextView carPhone, carOwnerType, carLicense;

    /**
     * Chooses which key of the SDK result map is read as the success flag, STATUS when true and
     * SUCCESS otherwise; each pay-type button sets it.
     */
    private boolean isWXPay = false;
    /**
     * Sent as IS_SETT by queryPayInfo: "true" after a car is chosen from the popup, "false" once
     * the user picks an end date by hand.
     */
    private String isSett = "true";
    /**
     * Sent as IS_DEL with the order; queryPayResult sets it to "true" only when the result state
     * is "0", and onResume resets it to "false".
     */
    private String isDel = "false";
    /**
     * True when the fee query reports an open task whose type is not FC01-NETPAY-01; while set,
     * the pay button only shows a tip.
     */
    private boolean isLockPay = false;
    /**
     * Holds one of WX_PAY..UNION_PAY; postPayInfo reads it to choose MerReserved3, and the
     * order-success handler reads it to choose the platform.
     */
    private int payType = 0;
    private LinearLayout carNoInputLayout;

    private final int WX_PAY = 1;
    private final int ZFB_PAY = 2;
    private final int CARD_PAY = 3;
    private final int UNION_PAY = 4;
    /**
     * Result of the BASE_DATE comparison in updateCarInfoUI; it picks the year used in endDate.
     */
    private boolean isGreaterThanBase = false;
    private int currentYear; // 当前年份
    private int currentMonth; // 当前月份
    private int currentDay; // 当前天
    private String currentDate; // 当前日期
    /**
     * Latest selectable end date in the form year-12-31, set in updateCarInfoUI; the date picker
     * and onDateSet both bound choices by it, so it must be set before either runs.
     */
    private String endDate;
    /**
     * payDialog, paySuccessDialog and payFailedDialog are created once and reused; tipsDialog and
     * paySureDialog get a new Dialog on every call, so these fields hold only the latest one.
     */
    private Dialog payDialog, paySuccessDialog, payFailedDialog, tipsDialog, paySureDialog;

    /**
     * Filled inside HTTP callbacks just before the matching success id is sent; processMessage and
     * the dialogs read them, and car data is always taken from index 0 of the record list.
     */
    private CarInfoBean carInfoBean;
    private PayInfoBean payInfoBean;
    private PayResultBean payResultBean;
    /**
     * Car chosen in the popup; fetchCarInfo, queryPayInfo, postPayInfo and queryPayResult all read
     * its CAR_ID, so they must not run before a choice is made. onResume only reloads car info
     * when it is non-null.
     */
    private BindCarBean.ResultDataBean.OutObjectBean selectCar;
    /**
     * While true, a click on the car selector retries fetchBindCar instead of opening the popup.
     */
    private boolean isFetchBindCarFailed = false;
    /**
     * Replaced wholesale by the list from the bind-car reply, which may be null; the code that
     * reads it checks for null and empty.
     */
    private List<BindCarBean.ResultDataBean.OutObjectBean> bindCarList = new ArrayList<>();

    /**
     * Inflates the layout through initView at once, so every view field and listener is ready
     * before onResume starts any request.
     */
    public LocalCarPayView(Activity context) {
        super(context);
        initView(R.layout.activity_local_car_pay);
    }

    @Override
    public void initView(int id) {
        super.initView(id);
        // Every lookup reads from the view inflated by super.initView, which must run first;
        // initEvent is called last because it needs these fields.
        leftButtonLayout = view.findViewById(R.id.leftButtonLayout);
        spinner = view.findViewById(R.id.car_sel);
        goBind = view.findViewById(R.id.goBind);
        carInfoRoot = view.findViewById(R.id.car_info_root);
        carNo = view.findViewById(R.id.carNo);
        carType = view.findViewById(R.id.carType);
        carWeight = view.findViewById(R.id.carWeight);
        carOwner = view.findViewById(R.id.carOwner);
        tvStartDate = view.findViewById(R.id.tv_start_date);
        tvEndDate = view.findViewById(R.id.tv_end_date);
        tvToll = view.findViewById(R.id.tv_toll);
        cctualToll = view.findViewById(R.id.cctual_toll);
        lateFee = view.findViewById(R.id.late_fee);
        tollPayable = view.findViewById(R.id.toll_payable);
        thisDiscount = view.findViewById(R.id.this_discount);
        payment = view.findViewById(R.id.payment);
        thisDeposit = view.findViewById(R.id.this_deposit);
        payEndDateLayout = view.findViewById(R.id.pay_end_date);
        btnPay = view.findViewById(R.id.btn_pay);
        btnClear = view.findViewById(R.id.btn_clear);
        alarmTips = view.findViewById(R.id.alarmTips);
        carNoInputLayout = view.findViewById(R.id.carNo_Input_layout);
        carPhone = view.findViewById(R.id.carPhone);
        carOwnerType = view.findViewById(R.id.carOwnerType);
        carLicense = view.findViewById(R.id.carLicense);
        initEvent();
    }

    /**
     * Registers this class as click handler for the six views routed in onClick, arranges the
     * one-time width measurement of the car input row and builds the shared payment listener.
     */
    private void initEvent() {
        leftButtonLayout.setOnClickListener(this);
        spinner.setOnClickListener(this);
        goBind.setOnClickListener(this);
        payEndDateLayout.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // The width is known only after layout, so a global layout listener reads it once and
        // removes itself so it does not run again on each later layout.
        ViewTreeObserver viewTreeObserver = carNoInputLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                spinerWidth = carNoInputLayout.getMeasuredWidth();
                carNoInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> ccbResultMap) {
                for (Map.Entry<String, String> entry : ccbResultMap.entrySet()) {
                    XjjLogManagerUtil.d(TAG, "CcbPayResultListener onSuccess key[" + entry.getKey() + "] value[" + entry.getValue() + "]");
                }

                // WeChat results carry the flag under STATUS and the others under SUCCESS; any
                // value other than "Y", including a missing key, counts as failure (-100).
                if (isWXPay) {
                    payStatus = "Y".equals(ccbResultMap.get("STATUS")) ? 0 : -100;
                } else {
                    payStatus = "Y".equals(ccbResultMap.get("SUCCESS")) ? 0 : -100;
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                XjjLogManagerUtil.e(TAG, "CcbPayResultListener onFailed[" + errorMsg + "]");
                // Records failure so onResume shows the failed dialog, and shows the SDK's message
                // right away.
                payStatus = -100;
                makeToast(errorMsg);
            }
        };
    }

    private void openWebview(String title, String url, boolean isShowCloseBtn) {

        // Without a login token it opens LoginActivity in password mode and drops the request, so
        // the user has to click again after logging in. An empty url opens nothing.
        if (TextUtils.isEmpty(GlobalValue.token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("IS_USE_PASSWORD", true);
            context.startActivity(intent);
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            XjjLogManagerUtil.d(TAG, "openWebview url[" + url + "]");
            // The extras are read by WebViewActivity; isCanGoBack carries the isShowCloseBtn
            // argument.
            Intent toMyProductList = new Intent(context, WebViewActivity.class);
            toMyProductList.putExtra("showTitleBar", true);
            toMyProductList.putExtra("unregisterWorkApp", true);
            toMyProductList.putExtra("putSession", true);
            toMyProductList.putExtra("url", url);
            toMyProductList.putExtra("title", title);
            toMyProductList.putExtra("isCanGoBack", isShowCloseBtn);
            toMyProductList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(toMyProductList);
        }
    }

    /**
     * Turns an amount string into hundredths by moving the decimal point two places with string
     * operations, not arithmetic. $, ￥ and commas are stripped first, and digits past the second
     * decimal are cut off, not rounded: "120" → "12000", "120.5" → "12050", "12.345" → "1234",
     * "12." → "1200". Non-numeric text makes Long.valueOf throw NumberFormatException.
     */
    public static String changeY2F(String amount) {
        String currency = amount.replaceAll("\\$|\\\uFFE5|\\,", "");
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        // No decimal point: append two zeros.
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

    /**
     * 选择缴费截止日期，范围为开始日期至 endDate
     */
    public void showDatePiker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Any parse failure below, such as an empty end date text or endDate not yet set, lands in
        // the catch, so no picker opens and only a log line is written.
        try {
            // 1. 恢复已选日期
            Date selectDate = sdf.parse(tvEndDate.getText().toString());
            Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTime(selectDate);
            // Calendar.MONTH is zero-based, so the logged month is one less than the shown one;
            // DatePickerDialog also takes a zero-based month, so it is passed on unchanged.
            XjjLogManagerUtil.d(TAG, "showDatePiker year[" + selectedCal.get(Calendar.YEAR) + "] month[" + selectedCal.get(Calendar.MONTH) + "] day[" + selectedCal.get(Calendar.DAY_OF_MONTH) + "]");

            // 2. 初始化弹窗
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    LocalCarPayView.this,
                    selectedCal.get(Calendar.YEAR),
                    selectedCal.get(Calendar.MONTH),
                    selectedCal.get(Calendar.DAY_OF_MONTH)
            );

            // 3. 设置日期范围限制

            // --- A. 上限 (MaxDate)，endDate 在 updateCarInfoUI 中赋值 ---
            Date endLimitDate = sdf.parse(endDate);
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(endLimitDate);
            // These bounds make out-of-range days unselectable in the picker; onDateSet and
            // setPayEndDate check the chosen date again.
            dpd.setMaxDate(maxCal);

            // --- B. 下限 (MinDate)，为缴费开始日期 ---
            Date startLimitDate = sdf.parse(tvStartDate.getText().toString());
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(startLimitDate);
            dpd.setMinDate(minCal);

            // 显示
            dpd.show(context.getFragmentManager(), "Datepickerdialog");

        } catch (Exception e) {
            // The failure is only logged; the screen shows no message.
            e.printStackTrace();
            XjjLogManagerUtil.e(TAG, "showDatePiker Exception[" + e.getMessage() + "]");
        }
    }

    /**
     * Fills the car card from the first car record, then derives the billing period. The start
     * comes from the server's PAY_SDATE, endDate becomes the outer limit for the picker, and the
     * shown end date is a month end chosen by the comparisons below. A non-empty end date starts
     * queryPayInfo; an empty one only hides the loading indicator, and the date and pay buttons
     * then refuse to go on.
     */
    private void updateCarInfoUI() {
        carInfoRoot.setVisibility(View.VISIBLE);
        carNo.setText(carInfoBean.getResultData().getOutObject().get(0).getCAR_NO());
        carOwner.setText("车主单位：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_OWNER());
        // Only the exact text 黄色 selects the yellow plate icon; every other value, including null,
        // shows the blue one.
        if ("黄色".equals(carInfoBean.getResultData().getOutObject().get(0).getCAR_NO_COLOUR_DESC())) {
            carType.setImageResource(R.drawable.icon_yellowboard);
        } else {
            carType.setImageResource(R.drawable.icon_blueboard);
        }
        carWeight.setText("通行费吨位：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_WEIGHT_DESC());
        carOwnerType.setText("车主类型：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_OWNER_TYPE());
        String phoneNum = carInfoBean.getResultData().getOutObject().get(0).getCAR_PHONE();
        if (!StringUtils.isEmpty(phoneNum)) {
            // Masks the middle of the phone number by keeping characters 0–2 and everything from
            // index 7, so an 11-character number shows 3 characters, four stars, then its last 4.
            carPhone.setText("手机号码：" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));
        } else {
            carPhone.setText("手机号码：");
        }
        // The credit code row is hidden when the value is null or empty.
        if (!TextUtils.isEmpty(carInfoBean.getResultData().getOutObject().get(0).getCAR_LICENSE())) {
            carLicense.setVisibility(View.VISIBLE);
            carLicense.setText("统一信用代码：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_LICENSE());
        } else {
            carLicense.setVisibility(View.GONE);
        }
        // Keeps the text before the first space, dropping any time part of the server value.
        tvStartDate.setText(carInfoBean.getResultData().getOutObject().get(0).getPAY_SDATE().split(" ")[0]);
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // MONTH is zero-based, hence +1; currentDate is built without zero padding, so month 3 day
        // 5 ends in -3-5.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentDate = currentYear + "-" + currentMonth + "-" + currentDay;
        // When compareTwoTime returns true for this year's BASE_DATE against today, the limit
        // moves to next year's 12-31; otherwise it stays at this year's.
        isGreaterThanBase = DateUtil.compareTwoTime(currentYear + "-" + BASE_DATE, currentDate);
        if (isGreaterThanBase) {
            endDate = (currentYear + 1) + "-12-31";
        } else {
            endDate = currentYear + "-12-31";
        }
        // date is the last day of the current month, and datePanduan holds DateUtil's comparison
        // of the start date with it.
        String date = DateUtil.getLastDateOfMonth(currentYear, currentMonth);
        long datePanduan = DateUtil.compareTwoTimeByDate(tvStartDate.getText().toString(), date);
        // After a failed or cancelled payment the shown end date is kept, so the reload started
        // from the cancel or retry path does not overwrite the user's choice.
        if (payStatus != -100 && payStatus != -50) {
            if (datePanduan > 0) {//以当月最后一天为计费截止日期
                tvEndDate.setText(date);
            } else {//否则以开始日期所在月份的最后一天为截止日期
                // Year and month of the start are read back by splitting its yyyy-MM-dd text on
                // '-'.
                int year = Integer.parseInt(tvStartDate.getText().toString().split("-")[0]);
                int month = Integer.parseInt(tvStartDate.getText().toString().split("-")[1]);
                String startDateLastDate = DateUtil.getLastDateOfMonth(year, month);//开始日期所在月最后一天
                // When compareTwoTimeByDate of endDate against that month end is positive, the end
                // date is cleared, which blocks the fee query below and the date and pay buttons.
                if (DateUtil.compareTwoTimeByDate(endDate, startDateLastDate) > 0) {
                    tvEndDate.setText("");
                } else {
                    tvEndDate.setText(DateUtil.getLastDateOfMonth(year, month));
                }
            }
        }
        // queryPayInfo shows its own loading indicator, so the one left up by fetchCarInfo has to
        // be hidden here only when no query follows.
        if (tvEndDate.getText().toString().isEmpty()) {
            hideLoading();
        } else {
            queryPayInfo();
        }
    }

    private void updatePayInfoUI() {
        // Every amount from the last fee query goes through doubleToString and so always shows two
        // decimals.
        tvToll.setText("￥ " + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + "元");
        cctualToll.setText(doubleToString(payInfoBean.getResultData().getREAL_MONEY()) + "元 [" + payInfoBean.getResultData().getPAY_STR() + "]");
        lateFee.setText(doubleToString(payInfoBean.getResultData().getOVER_MONEY()) + "元 [" + payInfoBean.getResultData().getOVER_DAY() + "天]");
        tollPayable.setText(doubleToString(payInfoBean.getResultData().getSHOULD_MONEY()) + "元");
        thisDiscount.setText(doubleToString(payInfoBean.getResultData().getDIS_MONEY()) + "元");
        payment.setText(doubleToString(payInfoBean.getResultData().getMIT_MONEY()) + "元");
        thisDeposit.setText(doubleToString(payInfoBean.getResultData().getREST_MONEY()) + "元");
        // A PAY_EDATE in the reply replaces the shown end date, time part dropped, so the server's
        // period end wins over the month end set in updateCarInfoUI.
        if (!TextUtils.isEmpty(payInfoBean.getResultData().getPAY_EDATE())) {
            tvEndDate.setText(payInfoBean.getResultData().getPAY_EDATE().split(" ")[0]);
        }
    }

    /**
     * Builds a new popup on each call from the current bindCarList; picking a row resets isSett to
     * "true" and reloads that car, which restarts the detail and fee chain.
     */
    private void showPopupWindow() {
        View contentView = View.inflate(context, R.layout.popupwindow_view, null);
        ListView listView = contentView.findViewById(R.id.listView);
        listView.setAdapter(new BindCarAdapter(context, bindCarList));
        // Created focusable, outside-touchable and with a transparent background drawable, so a
        // tap outside it dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, spinerWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.update();
        // Drops down below the car input row, 15 px lower, at the width measured in initEvent.
        popupWindow.showAsDropDown(carNoInputLayout, 0, 15);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bindCarList, the list the adapter was built from.
                selectCar = bindCarList.get(position);
                popupWindow.dismiss();
                if (selectCar != null) {
                    isSett = "true";
                    fetchCarInfo();
                }
            }
        });
    }

    /**
     * Runs the UI side of every request. Success handlers read beans that the callback stored in
     * fields before sending the id, so in the callbacks the field assignment must stay ahead of
     * sendMessage.
     */
    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case MSG_FETCH_BIND_CAR_SUCCESS:
                hideLoading();
                // Unchecked cast of the list put in obj by fetchBindCar; a null or empty list
                // prompts the user to bind a car first.
                bindCarList = (List<BindCarBean.ResultDataBean.OutObjectBean>) msg.obj;
                if (bindCarList == null || bindCarList.size() == 0) {
                    showTipsDialog("您还未绑定任何车辆，如需缴费请先绑定车辆！", 0);
                }
                isFetchBindCarFailed = false;
                break;

            case MSG_FETCH_BIND_CAR_FAILED:
                hideLoading();
                String bindCarErrMsg = (String) msg.obj;
                if (TextUtils.isEmpty(bindCarErrMsg)) {
                    makeToast("获取绑定车俩信息失败，请重试");
                } else {
                    makeToast(bindCarErrMsg);
                }
                isFetchBindCarFailed = true;
                break;

            case MSG_FETCH_CAR_INFO_SUCCESS:
                // IS_PAY of the first record decides whether the car may be paid now; otherwise
                // the server's ERR_MSG is shown after the plate number. On the payable path the
                // loading indicator stays up until updateCarInfoUI hides it or the fee query it
                // starts ends.
                if (carInfoBean.getResultData().getOutObject().get(0).isIS_PAY()) {
                    updateCarInfoUI();
                } else {
                    hideLoading();
                    showTipsDialog(carInfoBean.getResultData().getOutObject().get(0).getCAR_NO() + " " + carInfoBean.getResultData().getOutObject().get(0).getERR_MSG(), 0);
                }
                break;

            case MSG_FETCH_CAR_INFO_FAILED:
                hideLoading();
                String fetchCarInfoErrMsg = (String) msg.obj;
                if (TextUtils.isEmpty(fetchCarInfoErrMsg)) {
                    makeToast("处理失败，请重试");
                } else {
                    makeToast(fetchCarInfoErrMsg);
                }
                break;

            case MSG_QUERY_PAY_INFO_SUCCESS:
                hideLoading();

                // A TASK_ID means an open task for this car. Type FC01-NETPAY-01 starts
                // queryPayResult, whose answer sets isDel or reloads the car; any other type locks
                // the pay button and shows alarmTips. updatePayInfoUI runs in every branch.
                if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID())) {
                    if ("FC01-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {
                        alarmTips.setVisibility(View.GONE);
                        isLockPay = false;
                        queryPayResult();
                    } else {
                        alarmTips.setVisibility(View.VISIBLE);
                        isLockPay = true;
                    }
                } else {
                    alarmTips.setVisibility(View.GONE);
                    isLockPay = false;
                }

                updatePayInfoUI();
                break;

            case MSG_QUERY_PAY_INFO_FAILED:
                hideLoading();
                // Clearing the bean makes the pay button refuse to go on until a fee query
                // succeeds again.
                payInfoBean = null;
                String queryPayInfoErrMsg = (String) msg.obj;
                if (TextUtils.isEmpty(queryPayInfoErrMsg)) {
                    makeToast("查询失败，请重试");
                } else {
                    makeToast(queryPayInfoErrMsg);
                }
                break;

            case MSG_POST_ORDER_INFO_SUCCESS:
                hideLoading();
                String orderData = (String) msg.obj;
                // obj holds the Base64-decoded payment parameters; a message sent without obj, as
                // the callback does for an empty ResultData, takes the empty branch.
                if (TextUtils.isEmpty(orderData)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    // payType picks the platform; a value outside the four constants starts no
                    // payment.
                    if (payType == WX_PAY) {
                        wxPay(orderData);
                    } else if (payType == ZFB_PAY) {
                        aliPay(orderData);
                    } else if (payType == CARD_PAY) {
                        ccbPay(orderData);
                    } else if (payType == UNION_PAY) {
                        ccbPayUnion(orderData);
                    }
                }
                break;

            case MSG_POST_ORDER_INFO_FAILED:
                hideLoading();
                String postOrderErrMsg = (String) msg.obj;
                if (TextUtils.isEmpty(postOrderErrMsg)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    makeToast(postOrderErrMsg);
                }
                break;

            case MSG_QUERY_PAY_RESULT_SUCCESS:
                hideLoading();
                // Only the first result record counts: state "0" sets isDel to "true" so the next
                // order sends IS_DEL true, "1" reloads the car and with it the fee, any other
                // state sets "false". A null or empty result leaves isDel unchanged.
                if (payResultBean.getResultData() != null) {
                    if (payResultBean.getResultData().getOutObject() != null && payResultBean.getResultData().getOutObject().size() > 0) {
                        String state = payResultBean.getResultData().getOutObject().get(0).getState();
                        if ("0".equals(state)) {
                            isDel = "true";
                        } else if ("1".equals(state)) {
                            isDel = "false";
                            fetchCarInfo();
                        } else {
                            isDel = "false";
                        }
                    }
                }
                break;

            case MSG_QUERY_PAY_RESULT_FAILED:
                hideLoading();
                String queryPayErrResult = (String) msg.obj;
                if (TextUtils.isEmpty(queryPayErrResult)) {
                    makeToast("处理失败");
                } else {
                    makeToast(queryPayErrResult);
                }
                // Type 2 tip: its OK button calls queryPayResult again, so the user can retry the
                // check.
                showTipsDialog("您还有上一笔订单未处理完成，需先处理了才能继续新的缴费。", 2);
                break;
        }
    }

    // 获取绑定车辆列表
    private void fetchBindCar() {
        // Requests the user's bound cars with two equality filters, USER_ACCOUNT equal to the
        // current account and TASK_STATUS equal to "3", with paging off. ResultCode 0 yields a
        // success message carrying the list; every other outcome, including a JSON parse error,
        // yields a failed message.
        String url = GlobalValue.ROOT_CONTEXT + "CarManagerPlugin/c_bindcar/Search_c_bindcar.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);
        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean1 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean1.setPropertyName("USER_ACCOUNT");
        List<String> eqValues = new ArrayList<>();
        eqValues.add(GlobalValue.CURRENT_USERACCOUNT);
        filtersBean1.setEqValues(eqValues);
        SearchBean.InObjectBean.FiltersBean filtersBean2 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean2.setPropertyName("TASK_STATUS");
        List<String> inValues = new ArrayList<>();
        inValues.add("3");
        filtersBean2.setEqValues(inValues);
        List<SearchBean.InObjectBean.FiltersBean> filters = new ArrayList<>();
        filters.add(filtersBean1);
        filters.add(filtersBean2);
        inObjectBean.setFilters(filters);
        searchBean.setInObject(inObjectBean);

        final Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);
        XjjLogManagerUtil.d(TAG, "fetchBangCar reqJson[" + reqJson + "]");
        showLoading("正在查询绑定车辆...");
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(reqJson, new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.d(TAG, "fetchBindCar result[" + result + "]");
                try {
                    BindCarBean bindCarBean = gson.fromJson(result, BindCarBean.class);
                    if (bindCarBean.getResultCode() == 0) {
                        List<BindCarBean.ResultDataBean.OutObjectBean> outObject = bindCarBean.getResultData().getOutObject();
                        Message message = new Message();
                        message.what = MSG_FETCH_BIND_CAR_SUCCESS;
                        message.obj = outObject;
                        sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = MSG_FETCH_BIND_CAR_FAILED;
                        message.obj = bindCarBean.getResultMsg();
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    XjjLogManagerUtil.e(TAG, "fetchBindCar Exception[" + e.getMessage() + "]");
                    Message message = new Message();
                    message.what = MSG_FETCH_BIND_CAR_FAILED;
                    message.obj = "获取绑定车俩信息失败，请重试";
                    sendMessage(message);
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                XjjLogManagerUtil.e(TAG, "fetchBindCar errorMsg[" + errorMsg.toString() + "]");
                Message message = new Message();
                message.what = MSG_FETCH_BIND_CAR_FAILED;
                message.obj = errorMsg.message;
                sendMessage(message);
                // After posting the failed message, each request's onFailed hands the error text
                // and the context to FunUtil.loginInterceptor.
                FunUtil.loginInterceptor(context, errorMsg.message);
            }
        });
    }

    /**
     * Loads the selected car's record by CAR_ID. The reply nests a second result inside
     * ResultData: the outer ResultCode must be 0 and ResultData non-null, then ResultData is
     * parsed again as CarInfoBean, whose record list must be non-empty. carInfoBean is assigned
     * before that list check, so an empty reply still replaces the previous bean.
     */
    private void fetchCarInfo() {
        String url = GlobalValue.ROOT_CONTEXT + "CarManagePlugin/C_CAR/Search_C_CAR_Interface.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);
        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean1 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean1.setPropertyName("CAR_ID");
        List<String> eqValues = new ArrayList<>();
        eqValues.add(selectCar.getCAR_ID());
        filtersBean1.setEqValues(eqValues);
        List<SearchBean.InObjectBean.FiltersBean> filters = new ArrayList<>();
        filters.add(filtersBean1);
        inObjectBean.setFilters(filters);
        searchBean.setInObject(inObjectBean);

        final Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);
        XjjLogManagerUtil.d(TAG, "fetchCarInfo reqJson[" + reqJson + "]");
        showLoading("正在获取车辆信息...");
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(reqJson, new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.d(TAG, "fetchCarInfo onSuccess result[" + result + "]");

                try {
                    JSONObject allRoot = new JSONObject(result);
                    if (allRoot.getInt("ResultCode") == 0 && !allRoot.isNull("ResultData")) {
                        carInfoBean = gson.fromJson(allRoot.getString("ResultData"), CarInfoBean.class);
                        if (carInfoBean.getResultData().getOutObject() != null && carInfoBean.getResultData().getOutObject().size() > 0) {
                            sendMessage(MSG_FETCH_CAR_INFO_SUCCESS);
                        } else {
                            Message message = new Message();
                            message.what = MSG_FETCH_CAR_INFO_FAILED;
                            message.obj = "该车无相关信息，请重试或换一辆车";
                            sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = MSG_FETCH_CAR_INFO_FAILED;
                        // getString throws when ResultMsg is missing; the catch then sends the
                        // default failure text.
                        message.obj = allRoot.getString("ResultMsg");
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    XjjLogManagerUtil.e(TAG, "fetchCarInfo Exception[" + e.getMessage() + "]");
                    Message message = new Message();
                    message.what = MSG_FETCH_CAR_INFO_FAILED;
                    message.obj = "处理失败，请重试";
                    sendMessage(message);
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                XjjLogManagerUtil.e(TAG, "onError errorMsg[" + errorMsg.toString() + "]");
                Message message = new Message();
                message.what = MSG_FETCH_CAR_INFO_FAILED;
                message.obj = errorMsg.message;
                sendMessage(message);
                FunUtil.loginInterceptor(context, errorMsg.message);
            }
        });
    }


    /**
     * Asks for the fee of the selected car between the shown start and end dates, passing isSett
     * as IS_SETT. As in fetchCarInfo the reply is parsed twice: the outer ResultCode and
     * ResultData, then PayInfoBean, whose own ResultCode must be 0. payInfoBean is assigned before
     * that inner check, and the failed handler sets it back to null.
     */
    private void queryPayInfo() {
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_NORMAL/Fun_Search_F_C_NORMAL_NEW_Interface.do";
        Map reqMap = new HashMap();
        reqMap.put("CAR_ID", selectCar.getCAR_ID());
        reqMap.put("PAY_SDATE", tvStartDate.getText().toString());
        reqMap.put("PAY_EDATE", tvEndDate.getText().toString());
        // IS_SETT is sent as the string held in isSett, not as a JSON boolean.
        reqMap.put("IS_SETT", isSett);

        final Gson gson = new Gson();
        String reqJson = gson.toJson(reqMap);
        XjjLogManagerUtil.d(TAG, "queryPayInfo reqJson[" + reqJson + "]");
        showLoading("正在查询缴费信息...");
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(gson.toJson(reqJson), new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.d(TAG, "queryPayInfo onSuccess result[" + result + "]");
                try {
                    JSONObject allRoot = new JSONObject(result);
                    if (allRoot.getInt("ResultCode") == 0 && !allRoot.isNull("ResultData")) {
                        payInfoBean = gson.fromJson(allRoot.getString("ResultData"), PayInfoBean.class);

                        if (payInfoBean.getResultCode() == 0) {
                            sendMessage(MSG_QUERY_PAY_INFO_SUCCESS);
                        } else {
                            Message message = new Message();
                            message.what = MSG_QUERY_PAY_INFO_FAILED;
                            message.obj = payInfoBean.getResultMsg();
                            sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = MSG_QUERY_PAY_INFO_FAILED;
                        message.obj = allRoot.getString("ResultMsg");
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    XjjLogManagerUtil.e(TAG, "queryPayInfo Exception[" + e.getMessage() + "]");
                    Message message = new Message();
                    message.what = MSG_QUERY_PAY_INFO_FAILED;
                    message.obj = "没有查询到缴费信息，请重试";
                    sendMessage(message);
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                XjjLogManagerUtil.e(TAG, "queryPayInfo onError errorMsg[" + errorMsg.toString() + "]");
                Message message = new Message();
                message.what = MSG_QUERY_PAY_INFO_FAILED;
                message.obj = errorMsg.message;
                sendMessage(message);
                FunUtil.loginInterceptor(context, errorMsg.message);
            }
        });
    }

    /**
     * Normalizes the picked date, applies it as the end date and reruns the fee query with isSett
     * set to "false".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Calendar calendar = Calendar.getInstance();
            // monthOfYear is zero-based, hence +1; parsing and formatting again pads the parts, so
            // month index 2, day 5 ends in -03-05.
            calendar.setTime(sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
            String strDate = sdf.format(calendar.getTime());

            // Dates past endDate are refused here as well, keeping the earlier end date and
            // skipping the query.
            if (DateUtil.compareTwoTime(endDate, strDate)) {
                makeToast("抱歉，缴费截止日期不能大于 " + endDate + "，请重新选择，谢谢~~");
                return;
            }

            // setPayEndDate may refuse the date with a toast; queryPayInfo still runs with
            // whatever tvEndDate then holds.
            setPayEndDate(tvStartDate.getText().toString(), strDate);
            isSett = "false";
            queryPayInfo();
        } catch (Exception e) {
            // Parse errors are only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    private void setPayEndDate(String strStartDate, String strEndDate) {
        // The end date is accepted only when DateUtil reports it equal to the start or
        // compareTwoTime(start, end) is true; otherwise the toast is shown and the field keeps its
        // old text.
        boolean startEqualEnd = DateUtil.equalsTime(strStartDate, strEndDate);
        boolean startBeforeEnd = DateUtil.compareTwoTime(strStartDate, strEndDate);
        if (startEqualEnd || startBeforeEnd) {
            tvEndDate.setText(strEndDate);
        } else {
            makeToast("抱歉，截止日期要大于开始日期喔，请您重新选择缴费截止日期，谢谢~~");
        }
    }

    /**
     * Creates the order and payment task on the server. orderAmount is the hundredths string from
     * changeY2F, the period comes from the shown dates and TASK_ID from the last fee query, so
     * payInfoBean must be non-null. NETPAY_DATA holds fixed fields plus CAR_ID and a MerReserved3
     * code chosen by payType.
     */
    private void postPayInfo(String orderAmount) {
        XjjLogManagerUtil.d(TAG, "postPayInfo orderAmount[" + orderAmount + "]");
        String url = GlobalValue.ROOT_CONTEXT + "Interface/order/OnCreateOrderAndTask.do";
        PayInfoPostBean payInfoPostBean = new PayInfoPostBean();
        payInfoPostBean.setTASK_ID(payInfoBean.getResultData().getTASK_ID());
        payInfoPostBean.setCAR_ID(selectCar.getCAR_ID());
        // TASK_TYPE is always FC01-NETPAY-01, the value processMessage and onClick test for when
        // they detect an open network-pay task.
        payInfoPostBean.setTASK_TYPE("FC01-NETPAY-01");
        payInfoPostBean.setPAY_SDATE(tvStartDate.getText().toString());
        payInfoPostBean.setPAY_EDATE(tvEndDate.getText().toString());
        payInfoPostBean.setIS_DEL(isDel);
        payInfoPostBean.setSERIAL("android");
        payInfoPostBean.setTERMINAL_TYPE("app");
        payInfoPostBean.setUSER_ACCOUNT(GlobalValue.CURRENT_USERACCOUNT);
        PayInfoPostBean.PayDataBan payDataBan = new PayInfoPostBean.PayDataBan();
        payDataBan.setVersion("2.0");
        payDataBan.setCharset("UTF-8");
        payDataBan.setSignMethod("MD5");
        payDataBan.setPayType("B2C");
        payDataBan.setTransType("01");
        payDataBan.setMerId("1000000001");
        payDataBan.setOrderAmount(String.valueOf(orderAmount));
        payDataBan.setOrderCurrency("156");
        payDataBan.setDefaultBankNumber("105");
        payDataBan.setMerReserved2(selectCar.getCAR_ID());
        // Card and UnionPay share one code; a payType outside the four constants leaves
        // MerReserved3 unset.
        if (payType == WX_PAY) {
            payDataBan.setMerReserved3("P-Y-02");
        } else if (payType == ZFB_PAY) {
            payDataBan.setMerReserved3("P-Y-01");
        } else if (payType == CARD_PAY || payType == UNION_PAY) {
            payDataBan.setMerReserved3("P-Y-03");
        }
        payDataBan.setAppSchema("xjjhnjtgf1000000001mobilepay");
        payDataBan.setPayScence("");
        payDataBan.setOrderDesc("");
        payDataBan.setCustomerIp("");

        payInfoPostBean.setNETPAY_DATA(payDataBan);
        String reqJson = payInfoPostBean.toJson();
        XjjLogManagerUtil.d(TAG, "postPayInfo reqJson[" + reqJson + "]");
        showLoading("正在生成订单...");
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(reqJson, new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.d(TAG, "postPayInfo onSuccess result[" + result + "]");

                try {
                    JSONObject allRoot = new JSONObject(result);
                    // ResultData is a query string; the value after payParams=, up to the next
                    // '&', is Base64-decoded and passed on. For a=1&payParams=XYZ&b=2, the decoded
                    // text of XYZ is used. Without a payParams part, splitRes[1] throws and the
                    // catch posts a failed message with no text.
                    if (allRoot.getInt("ResultCode") == 0) {
                        String resultData = allRoot.getString("ResultData");
                        if (!TextUtils.isEmpty(resultData)) {
                            String[] splitRes = resultData.split("&payParams=");
                            String base64Des = splitRes[1].split("&")[0];
                            base64Des = new String(Base64.decode(base64Des.getBytes(), Base64.DEFAULT));

                            Message message = new Message();
                            message.what = MSG_POST_ORDER_INFO_SUCCESS;
                            message.obj = base64Des;
                            sendMessage(message);
                        } else {
                            sendMessage(MSG_POST_ORDER_INFO_FAILED);
                        }
                    } else {
                        Message message = new Message();
                        message.what = MSG_POST_ORDER_INFO_FAILED;
                        message.obj = allRoot.getString("ResultMsg");
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No obj is attached, so processMessage shows its default order failure text.
                    sendMessage(MSG_POST_ORDER_INFO_FAILED);
                    XjjLogManagerUtil.e(TAG, "postPayInfo Exception[" + e.getMessage() + "]");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                Message message = new Message();
                message.what = MSG_POST_ORDER_INFO_FAILED;
                message.obj = errorMsg.message;
                sendMessage(message);
                XjjLogManagerUtil.e(TAG, "postPayInfo onError errorMsg[" + errorMsg.toString() + "]");
                FunUtil.loginInterceptor(context, errorMsg.message);
            }
        });
    }

    // 查询缴费结果
    private void queryPayResult() {
        // Checks the outcome of the open network-pay task for the selected car, filtered by
        // CAR_ID, TASK_STAUS "FC" and IS_DEL "false". Success stores payResultBean before sending
        // its id; any error, including a parse error, sends the failed id, which ends in the type
        // 2 retry tip.
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_NORMAL/NetPay_COMP_F_C_NORMAL.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);
        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean1 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean1.setPropertyName("CAR_ID");
        List<String> eqValues = new ArrayList<>();
        eqValues.add(selectCar.getCAR_ID());
        filtersBean1.setEqValues(eqValues);
        SearchBean.InObjectBean.FiltersBean filtersBean2 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean2.setPropertyName("TASK_STAUS");
        List<String> inValues = new ArrayList<>();
        inValues.add("FC");
        filtersBean2.setEqValues(inValues);
        SearchBean.InObjectBean.FiltersBean filtersBean3 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean3.setPropertyName("IS_DEL");
        List<String> isDelValues = new ArrayList<>();
        isDelValues.add("false");
        filtersBean3.setEqValues(isDelValues);
        List<SearchBean.InObjectBean.FiltersBean> filters = new ArrayList<>();
        filters.add(filtersBean1);
        filters.add(filtersBean2);
        filters.add(filtersBean3);
        inObjectBean.setFilters(filters);
        searchBean.setInObject(inObjectBean);

        final Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);
        XjjLogManagerUtil.d(TAG, "queryPayResult reqJson[" + reqJson + "]");
        showLoading("正在处理...");
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(reqJson, new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.d(TAG, "queryPayResult onSuccess result[" + result + "]");
                try {
                    JSONObject allRoot = new JSONObject(result);
                    if (allRoot.getInt("ResultCode") == 0 && !allRoot.isNull("ResultData")) {
                        payResultBean = gson.fromJson(allRoot.getString("ResultData"), PayResultBean.class);
                        Message message = new Message();
                        message.what = MSG_QUERY_PAY_RESULT_SUCCESS;
                        sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = MSG_QUERY_PAY_RESULT_FAILED;
                        message.obj = allRoot.getString("ResultMsg");
                        sendMessage(message);
                    }
                } catch (Exception e) {
                    // The catch sends no text, so the default 处理失败 toast shows before the retry
                    // tip.
                    sendMessage(MSG_QUERY_PAY_RESULT_FAILED);
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable errorMsg) {
                XjjLogManagerUtil.d(TAG, "queryPayResult onError errorMsg[" + errorMsg.toString() + "]");
                Message message = new Message();
                message.what = MSG_QUERY_PAY_RESULT_FAILED;
                message.obj = errorMsg.message;
                sendMessage(message);
                FunUtil.loginInterceptor(context, errorMsg.message);
            }
        });
    }

    /**
     * Bottom sheet with four pay types and cancel. Each pay button sets isWXPay and payType before
     * postPayInfo, because the order reply and the SDK listener read them later. The amount is
     * SUM_MONEY turned into text by String.valueOf, then into hundredths by changeY2F, so 120.5
     * becomes "120.5" and then "12050".
     */
    private void payTypeSelectDialog() {
        if (payDialog == null) {
            payDialog = new Dialog(context, R.style.MyDialog);
        }

        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setCancelable(true);
        payDialog.show();

        // The first setContentView is replaced at once by the inflated view, and the buttons are
        // looked up in contentView, the instance actually shown.
        payDialog.getWindow().setContentView(R.layout.pay_dialog_view);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_view, null);
        payDialog.getWindow().setContentView(contentView);
        TextView wxPay = contentView.findViewById(R.id.wxPay);
        TextView aLiPay = contentView.findViewById(R.id.aLiPay);
        TextView ccbPay = contentView.findViewById(R.id.ccbPay);
        TextView ccbPayUnion = contentView.findViewById(R.id.ccbPayUnion);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = true;
                payType = WX_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        aLiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = ZFB_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        ccbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = CARD_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        ccbPayUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = UNION_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // Cancelling sets payStatus to -50 before reloading the car, so updateCarInfoUI
                // keeps the end date the user had chosen.
                payStatus = -50;
                fetchCarInfo();
            }
        });

        // Window attributes are applied after show: full width, anchored at the bottom, with the
        // AnimBottom animation.
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Non-cancelable dialog shown from onResume when payStatus is 0; its text reads selectCar and
     * payInfoBean, so both must still be set at that point.
     */
    private void showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            paySuccessDialog = new Dialog(context, R.style.MyDialog);
        }

        paySuccessDialog.setCanceledOnTouchOutside(false);
        paySuccessDialog.setCancelable(false);
        paySuccessDialog.show();

        paySuccessDialog.getWindow().setContentView(R.layout.pay_success_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_success_dialog, null);
        paySuccessDialog.getWindow().setContentView(contentView);
        TextView payInfo = contentView.findViewById(R.id.pay_success_info);
        payInfo.setText("您已成功为 " + selectCar.getCB_CAR_NO() + " 缴费 " + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + " 元");
        Button pay = contentView.findViewById(R.id.btn_pay);
        Button cancel = contentView.findViewById(R.id.btn_cancel);
        // btn_pay only hides the car card so another payment can start; btn_cancel finishes the
        // screen.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carInfoRoot.setVisibility(View.GONE);
                paySuccessDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                paySuccessDialog.dismiss();
            }
        });
        Window window = paySuccessDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Shown from onResume when payStatus is -100; retry reloads the car and fee, and cancel
     * finishes the screen.
     */
    private void showPayFailedDialog() {
        if (payFailedDialog == null) {
            payFailedDialog = new Dialog(context, R.style.MyDialog);
        }

        payFailedDialog.setCanceledOnTouchOutside(false);
        payFailedDialog.setCancelable(false);
        payFailedDialog.show();

        payFailedDialog.getWindow().setContentView(R.layout.pay_failed_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_failed_dialog, null);
        payFailedDialog.getWindow().setContentView(contentView);
        Button pay = contentView.findViewById(R.id.btn_pay);
        Button cancel = contentView.findViewById(R.id.btn_cancel);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCarInfo();
                payFailedDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                payFailedDialog.dismiss();
            }
        });
        Window window = payFailedDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Each pay method builds its platform with the shared listener and the decoded order text, and
     * the result arrives only through that listener.
     */
    private void wxPay(String orderData) {
        CcbPayWechatPlatform wechatPlatform = new CcbPayWechatPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(orderData)
                .build();
        wechatPlatform.pay();
    }

    private void aliPay(String orderData) {
        CcbPayAliPlatform aliPayPlatform = new CcbPayAliPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(orderData)
                .build();
        aliPayPlatform.pay();
    }

    private void ccbPay(String orderData) {
        // Only the card platform sets a pay style, APP_OR_H5_PAY.
        CcbPayPlatform cardPayPlatform = new CcbPayPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(orderData)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        cardPayPlatform.pay();
    }

    private void ccbPayUnion(String orderData){
        CcbPayUnionPlatform unionPayPlatform = new CcbPayUnionPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(orderData)
                .build();
        unionPayPlatform.pay();
    }

    @Override
    public void onClick(View v) {
        // Routes the six views registered in initEvent.
        switch (v.getId()) {
            case R.id.leftButtonLayout:
                finish();
                break;

            case R.id.car_sel:
                // After a failed bind-car fetch the selector retries it instead of opening an
                // empty popup.
                if (isFetchBindCarFailed) {
                    fetchBindCar();
                } else {
                    showPopupWindow();
                }

                // The empty-list tip is skipped while the fetch is marked failed, since the retry
                // just started reports its own result.
                if (!isFetchBindCarFailed && (bindCarList == null || bindCarList.size() == 0)) {
                    showTipsDialog("您还未绑定任何车辆，如需缴费请先绑定车辆！", 0);
                }
                break;

            case R.id.goBind: // 去绑定
                openWebview("我的车辆", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/car_bind.html", true);
                break;

            case R.id.pay_end_date:
                // An empty end date means updateCarInfoUI found no payable period, so the toast is
                // shown and no picker opens.
                if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    return;
                }
                showDatePiker();
                break;

            case R.id.btn_clear:
                carInfoRoot.setVisibility(View.GONE);
                break;

            case R.id.btn_pay:
                // payStatus is reset on each attempt, so an old -50 or -100 no longer keeps the
                // end date during later reloads.
                payStatus = -1;
                // Checks run in this order: locked task, empty end date, missing fee data, open
                // network-pay task; only when all pass does the confirm dialog open. The last
                // check shows a type 3 tip whose OK leads to the same confirm dialog.
                if (isLockPay) {
                    showTipsDialog("该车上一笔缴费未完成，请回柜台处理。", 0);
                    return;
                }
                if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    return;
                }
                // payInfoBean is null unless the latest fee query succeeded for the shown car.
                if (payInfoBean == null) {
                    makeToast("没有查询到缴费信息，请重试");
                    return;
                }
                if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID()) && "FC01-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {
                    showTipsDialog("检测到该车存在一笔订单未完成，请确认未扣款，点击确定重新下单；若已扣款但订单未完成，请至就近征稽分局柜台咨询。", 3);
                    return;
                }

                showPaySureDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        // Uses the payment outcome once: 0 or -100 becomes a dialog, then payStatus and isDel are
        // reset and the bind list and selected car are reloaded, which also refreshes the screen
        // after returning from the binding page or the SDK.
        super.onResume();

        XjjLogManagerUtil.d(TAG, "onResume payStatus[" + payStatus + "]");
        if (payStatus == 0) {
            showPaySuccessDialog();
        } else if (payStatus == -100) {
            showPayFailedDialog();
        }

        // The reset follows the dialog choice, so the dialog sees the SDK result while the car
        // reload below sees -1 and works out the end date again.
        isDel = "false";
        payStatus = -1;
        fetchBindCar();
        if (selectCar != null) {
            fetchCarInfo();
        }
    }

    /**
     * Two-decimal text through DecimalFormat, which rounds half-even: 3 → "3.00", 12.5 → "12.50",
     * 0.125 → "0.12".
     */
    public String doubleToString(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        String format = df.format(d);
        return format;
    }

    /**
     * One-button tip whose type picks the OK action: 0 only closes, 1 opens the car popup or, with
     * no cars, the bind tip, 2 reruns queryPayResult, 3 also shows a cancel button and opens the
     * confirm dialog. Each call makes a new Dialog and stores it in tipsDialog.
     */
    public void showTipsDialog(String content, final int type) {
        tipsDialog = new Dialog(context, R.style.MyDialog);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setCancelable(false);
        tipsDialog.show();

        tipsDialog.getWindow().setContentView(R.layout.one_button_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.one_button_dialog, null);
        tipsDialog.getWindow().setContentView(contentView);
        tipsDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        TextView tvContent = contentView.findViewById(R.id.tv_tips);
        TextView btnOk = contentView.findViewById(R.id.btn_ok);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        if (type == 3) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the follow-up action, so a nested showTipsDialog call can
                // replace tipsDialog.
                tipsDialog.dismiss();

                if (type == 1) {
                    if (bindCarList != null && bindCarList.size() > 0) {
                        showPopupWindow();
                    } else {
                        showTipsDialog("您还未绑定任何车辆，如需缴费请先绑定车辆！", 0);
                    }
                } else if (type == 2) {
                    queryPayResult();
                } else if (type == 3) {
                    showPaySureDialog();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        Window window = tipsDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Confirmation showing invoice details from the first car record and the period and SUM_MONEY
     * from the fee query; confirm opens payTypeSelectDialog. Unlike on the car card, the phone
     * number is shown in full here.
     */
    private void showPaySureDialog() {
        paySureDialog = new Dialog(context, R.style.MyDialog);
        paySureDialog.setCanceledOnTouchOutside(false);
        paySureDialog.setCancelable(false);
        paySureDialog.show();

        paySureDialog.getWindow().setContentView(R.layout.pay_sure_dialog_view);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_sure_dialog_view, null);
        paySureDialog.getWindow().setContentView(contentView);
        paySureDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        Button pay = contentView.findViewById(R.id.btn_pay);
        Button cancel = contentView.findViewById(R.id.btn_cancel);
        TextView tvCarOwnerType = contentView.findViewById(R.id.tv_carOwnerType);
        TextView tvCarPayName = contentView.findViewById(R.id.tv_carPayName);
        TextView tvCarPhone = contentView.findViewById(R.id.tv_carPhone);
        TextView tvCarLicense = contentView.findViewById(R.id.tv_carLicense);
        tvCarOwnerType.setText("发票类型：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_OWNER_TYPE());
        tvCarPayName.setText("发票抬头：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_PAY_NAME());
        tvCarPhone.setText("手机号码：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_PHONE());
        tvCarLicense.setText("统一信用代码：" + carInfoBean.getResultData().getOutObject().get(0).getCAR_LICENSE());
        // Start and end are read from the views when the dialog opens, so a later date change does
        // not update this text.
        tvContent.setText("您将为 " + carInfoBean.getResultData().getOutObject().get(0).getCAR_NO()
                + " 缴纳 " + tvStartDate.getText() + " 至 " + tvEndDate.getText()
                + " 通行附加费" + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + "元。");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySureDialog.dismiss();
                payTypeSelectDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySureDialog.dismiss();
            }
        });
        Window window = paySureDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        // Dismisses every dialog still referenced so none outlives the screen; for tips and
        // confirm only the most recent instance is held.
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (paySuccessDialog != null) {
            paySuccessDialog.dismiss();
            paySuccessDialog = null;
        }
        if (payFailedDialog != null) {
            payFailedDialog.dismiss();
            payFailedDialog = null;
        }
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (paySureDialog != null) {
            paySureDialog.dismiss();
            paySureDialog = null;
        }
    }
}
