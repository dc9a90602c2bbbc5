/*
 * Runs a screen where the user types a plate number on a popup plate keyboard, looks up the
 * matching car records, works out a payable period and fee, and pays through the CCB pay SDK. Each
 * step is a POST request. Its callback stores the parsed bean in a field and posts a message code,
 * and processMessage updates the UI and starts the next step: car search, fee query, an optional
 * check of a pending order, order creation, then handing the decoded order string to the chosen
 * pay platform. The SDK listener only records payStatus, and onResume turns that into a success or
 * failure dialog before refetching the car. selectCar, payInfoBean, tvStartDate and tvEndDate are
 * shared by these steps, so a fee query or order post needs a chosen car and both dates on screen.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.gson.Gson;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.adapter.OPSearchCarAdapter;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.model.OtherProvincesCarInfo;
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
 * Uses view, context, makeToast, showLoading, hideLoading, sendMessage and finish from BaseView.
 * It is its own click listener for the screen's fixed buttons and its own date-set listener for
 * the end-date picker, so onClick and onDateSet below are the entry points for those controls.
 */
public class OtherProvincesCarPayView extends BaseView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "OtherProvincesCarPayView";

    /**
     * Message codes posted by the network callbacks and dispatched in processMessage. Each request
     * has a success and a failed code. A failed message may carry an error string in obj, which is
     * toasted, and a fixed text is used when obj is empty.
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

    //微信支付
    private static final int WX_PAY = 1;
    //支付宝支付
    private static final int ZFB_PAY = 2;
    //建行卡支付
    private static final int CARD_PAY = 3;
    /**
     * Values for payType. They pick both the SDK platform in processMessage and the MerReserved3
     * code in postPayInfo; CARD_PAY and UNION_PAY share one code there but start different
     * platforms.
     */
    private static final int UNION_PAY = 4;

    /**
     * Month-day joined to the current year in updateCarInfoUI and compared with today to decide
     * whether the picker's upper bound is this year's or next year's 12-31.
     */
    private final static String BASE_DATE = "12-25";

    /**
     * Outcome of the last payment: -1 means nothing to report, 0 success and -100 failure are set
     * by the SDK listener, and -50 is set when the user cancels the pay-type dialog. btn_pay and
     * onResume reset it to -1, and updateCarInfoUI leaves the end date on screen alone while it is
     * -100 or -50.
     */
    private int payStatus = -1;
    /**
     * Picks which key of the SDK result map means success: STATUS when true, SUCCESS otherwise.
     * Each pay-type button sets it before the order is posted, so it matches the platform that
     * reports back.
     */
    private boolean isWXPay = false;//是否微信支付
    /**
     * Sent as IS_SETT by queryPayInfo. It starts as "true", and onDateSet switches it to "false"
     * once the user picks an end date; no code here sets it back.
     */
    private String isSett = "true";
    /**
     * Sent as IS_DEL with the order. The pending-order check in processMessage sets it to "true"
     * only when the first record's state is 0, and onResume resets it to "false".
     */
    private String isDel = "false";
    /**
     * Set in processMessage when the fee query reports a task whose type differs from the net-pay
     * type; while true, btn_pay only shows the counter tip and no order can be posted.
     */
    private boolean isLockPay = false;//判断该车最新一笔交易是否为锁定交易

    private LinearLayout leftButtonLayout;
    private EditText carNoInput;
    private InputView inputView;
    private TableLayout tableLayout;
    private TextView deptName;
    private TextView carOwnerType;
    private TextView carLicense;
    private TextView carPhone;
    private Button goSearch;
    private RelativeLayout carInfoRoot;
    private TextView carNo;
    private ImageView carType;
    private TextView carWeight;
    private TextView carOwner;
    private TextView tvStartDate;//显示开始缴费日期
    private TextView tvEndDate;//显示截止缴费日期
    private TextView tvToll;//待缴通行费，服务器返回，不用本地拼接
    private TextView cctualToll;
    private TextView lateFee;
    private TextView tollPayable;//本次应缴通行费
    private TextView thisDiscount;
    private TextView payment;
    private TextView thisDeposit;
    private LinearLayout payEndDateLayout;
    private Button btnPay;
    private Button btnClear;
    private TextView alarmTips;
    private LinearLayout carNoInputLayout;

    private Dialog payDialog;
    private Dialog paySuccessDialog;
    private Dialog payFailedDialog;
    private Dialog paySureDialog;
    private Dialog tipsDialog;
    /**
     * Trimmed plate text captured on confirm or search. It is reused to refetch the car after
     * cancel, failure or resume, and it is shown in the success dialog.
     */
    private String carInputNum;//用户输入车牌号
    /**
     * Last parsed car search reply, written in the fetchCarInfo callback and read by
     * processMessage when the success message arrives.
     */
    private OtherProvincesCarInfo carInfoBean;
    /**
     * Car whose fees are shown. Every fee query, result query, order post and confirm dialog reads
     * its fields, so it must be set before those run. btn_clear nulls it, which also stops
     * onResume from refetching.
     */
    private OtherProvincesCarInfo.ResultDataBean.OutObjectBean selectCar;
    /**
     * Cars returned for the plate. More than one opens the picker popup, whose adapter and click
     * handler index into this same list.
     */
    private List<OtherProvincesCarInfo.ResultDataBean.OutObjectBean> bindCarList = new ArrayList<>();
    /**
     * Fee query result holding the amounts, dates and any pending TASK_ID. It is assigned in the
     * queryPayInfo callback and nulled by a failed query, and btn_pay refuses to pay while it is
     * null.
     */
    private PayInfoBean payInfoBean;
    private CcbPayResultListener listener;
    /**
     * One of the pay-channel constants, chosen in payTypeSelectDialog just before the order is
     * posted; it stays 0 until the first choice.
     */
    private int payType = 0;
    private PopupKeyboard popupKeyboard;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private String currentDate;//当前日期，格式2012-4-22
    /**
     * Always of the form year-12-31. It caps the picker's maximum and is checked again in
     * onDateSet, and updateCarInfoUI recomputes it on each car load.
     */
    private String endDate;//日期空间可选择的最大日期
    /**
     * Width of the plate input row, measured once after the first layout pass and used as the
     * width of the car picker popup.
     */
    private int popupWindowWidth = 0;
    private boolean isGreaterThanBase = false;//用来判断当前系统时间是否比年底日期大
    /**
     * Parsed reply of queryPayResult, read by processMessage when the result-success message
     * arrives.
     */
    private PayResultBean payResultBean;

    /**
     * Builds the whole screen at construction, so the popup keyboard appears as soon as the view
     * exists.
     */
    public OtherProvincesCarPayView(Activity context) {
        super(context);
        initView(R.layout.activity_other_provinces_car_pay);
    }

    /**
     * Binds every widget, stops the system soft keyboard on the plate field so the PopupKeyboard
     * is its only input, attaches and shows that keyboard on the InputView, and then wires all
     * listeners through initEvent.
     */
    @Override
    public void initView(int layoutId) {
        super.initView(layoutId);
        leftButtonLayout = view.findViewById(R.id.leftButtonLayout);
        carNoInput = view.findViewById(R.id.carNo_input);
        goSearch = view.findViewById(R.id.goSearch);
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
        deptName = view.findViewById(R.id.getTicket);
        carPhone = view.findViewById(R.id.carPhone);
        carOwnerType = view.findViewById(R.id.carOwnerType);
        carLicense = view.findViewById(R.id.carLicense);
        inputView = view.findViewById(R.id.inputView);
        tableLayout = view.findViewById(R.id.car_info);

        // From API 21 the field can keep its input type while refusing the soft keyboard; older
        // versions fall back to TYPE_NULL, which also keeps the system keyboard from opening.
        if (Build.VERSION.SDK_INT >= 21) {
            carNoInput.setShowSoftInputOnFocus(false);
        } else {
            carNoInput.setInputType(InputType.TYPE_NULL);
        }
        popupKeyboard = new PopupKeyboard(context);
        /*
             * Attach to an InputView
             * 需要在InputView上附加一个弹出键盘
             */
        popupKeyboard.attach(inputView, context);
        // Sets the keyboard engine's local province before the first cell is focused and the
        // keyboard is shown.
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("海南省");
        // Focuses the first plate cell before the keyboard opens, so key presses start there.
        inputView.performFirstFieldView();
        popupKeyboard.show(context);

        initEvent();
    }

    /**
     * Registers click handling for the fixed buttons, copies keyboard keys into carNoInput, builds
     * the SDK result listener shared by all pay channels, and measures the input row once.
     */
    private void initEvent() {
        leftButtonLayout.setOnClickListener(this);
        goSearch.setOnClickListener(this);
        payEndDateLayout.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        deptName.setOnClickListener(this);
        carNoInput.setOnClickListener(this);

        // The popup keyboard does not type into carNoInput itself. These callbacks copy each key
        // press into it, so carNoInput.getText() is the plate that the search and confirm read.
        popupKeyboard.getKeyboardView().addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onConfirmKey() {
                // Confirm closes the keyboard only when some text exists. It stores the plate but
                // does not start a search; goSearch does that.
                carInputNum = carNoInput.getText().toString().trim();

                if (TextUtils.isEmpty(carInputNum)) {
                    makeToast("请先输入车牌号");
                } else {
                    popupKeyboard.dismiss(context);
                }
            }

            @Override
            public void onDeleteKey() {
                // Removes the last character whatever the cursor position is; an empty field is
                // left unchanged.
                Editable eat = carNoInput.getText();
                int length = eat.length();
                if (eat.length() > 0 && length > 0) {
                    // 删除最后一个字符
                    eat.delete(length - 1, length);
                }
                if (eat.length() >= 7) {
                    inputView.updateNumber("琼A12345");
                }
            }

            @Override
            public void onTextKey(String text) {
                // Inserts at the cursor and ignores further keys once the text holds 15
                // characters, so the field never grows past 15 through this path.
                Editable editable = carNoInput.getText();
                if (editable.toString().length() < 15) {
                    editable.insert(carNoInput.getSelectionStart(), text);
                }
            }

            @Override
            public void onKeyboardChanged(KeyboardEntry entry) {
            }
        });

        // Focusing the plate field reopens the popup keyboard and switches to the selected
        // background; losing focus changes nothing.
        carNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                XjjLogManagerUtil.d(TAG, "carNoInput isFocus[" + isFocus + "]");
                if (isFocus) {
                    popupKeyboard.show(context);
                    carNoInput.setBackgroundResource(R.drawable.input_selected_bg);
                }
            }
        });

        // One listener is shared by all four pay platforms. It only records payStatus, and the
        // outcome is acted on later in onResume.
        listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> resultMap) {
                for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                    XjjLogManagerUtil.d(TAG, "CcbPayResultListener onSuccess key[" + entry.getKey() +
                            "] value[" + entry.getValue() + "]");
                }

                // The WeChat platform reports under STATUS and the others under SUCCESS. Any value
                // other than Y, including a missing key, counts as failure (-100).
                if (isWXPay) {
                    if ("Y".equals(resultMap.get("STATUS"))) {
                        payStatus = 0;//成功
                    } else {
                        payStatus = -100;//失败
                    }
                } else {
                    if ("Y".equals(resultMap.get("SUCCESS"))) {
                        payStatus = 0;//成功
                    } else {
                        payStatus = -100;//失败
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                // Marks failure so onResume shows the failed dialog, and shows the SDK's message
                // right away.
                XjjLogManagerUtil.e(TAG, "CcbPayResultListener onFailed[" + errMsg + "]");
                payStatus = -100;//失败
                makeToast(errMsg);
            }
        };

        /**
         * 监听绘制完成的事件，判断并调用绘制期间所调用的方法
         */
        carNoInputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads the measured width after the first layout and unregisters itself, so the
                // width is taken only once.
                popupWindowWidth = carNoInputLayout.getMeasuredWidth();
                carNoInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Handles the screen's fixed buttons. The pay branch is a chain of checks that must all pass
     * before the confirm dialog appears.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButtonLayout:
                finish();
                break;
            case R.id.goSearch:
                // A search needs a non-empty plate. The request starts before the keyboard is
                // dismissed, and fetchCarInfo shows its own loading.
                carInputNum = carNoInput.getText().toString().trim();
                if (TextUtils.isEmpty(carInputNum)) {
                    makeToast("请先输入车牌号");
                } else {
                    fetchCarInfo(carInputNum);
                    popupKeyboard.dismiss(context);
                }
                break;
            case R.id.carNo_input:
                popupKeyboard.show(context);
                break;
            case R.id.pay_end_date:
                // An empty end date means updateCarInfoUI found no payable period, so the picker
                // is refused with the come-back-later toast.
                if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    return;
                }
                showDatePiker();
                break;
            case R.id.btn_pay:
                // Resets the outcome so that a stale result is not reported by onResume after this
                // attempt.
                payStatus = -1;

                // Checks run in this order: a locked task, no payable period, no fee data, then a
                // pending net-pay order. That last case needs the user's confirmation (tip type 3)
                // before the confirm dialog opens.
                if (isLockPay) {
                    showTipsDialog("该车上一笔缴费未完成，请回柜台处理。", 0);
                } else {
                    if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                        makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    } else {
                        if (payInfoBean == null) {
                            makeToast("查询失败，请重试");
                        } else if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID()) &&
                                "FC05-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {
                            // Type 3 shows a cancel button. Its OK opens showPaySureDialog, so the
                            // order continues with the pending TASK_ID still in payInfoBean.
                            showTipsDialog("检测到该车存在一笔订单未完成，请确认未扣款，点击确定重新下单；" +
                                    "若已扣款但订单未完成，请至就近征稽分局柜台咨询。", 3);
                        } else {
                            showPaySureDialog();
                        }
                    }
                }

                break;
            case R.id.btn_clear:
                // Resets the screen for a new plate: it hides the car panel, clears both inputs,
                // reopens the keyboard on the first cell and drops the selected car so onResume
                // will not refetch.
                carInfoRoot.setVisibility(View.GONE);
                carNoInput.setText("");
                inputView.updateNumber("");
                popupKeyboard.show(context);
                inputView.performFirstFieldView();
                carInputNum = "";
                selectCar = null;
                break;
            default:
                break;
        }
    }

    //转为分
    public static String changeY2F(String changString) {
        // Converts a yuan amount string to fen. It strips $, ￥ and commas, then moves the decimal
        // point two places right, truncating without rounding. For example "1,234.567" becomes
        // "1234.567", is cut to "1234.56" and returns "123456"; "12.5" gives "1250", "12." gives
        // "1200" and "12" gives "1200". Any other non-digit character makes Long.valueOf throw
        // NumberFormatException.
        changString = changString.replaceAll("\\$|\\￥|\\,", "");              //处理包含, ￥ 或者$的金额
        int index = changString.indexOf(".");                                       //找到小数点的位置
        int length = changString.length();                                          //获取字符串的长度
        Long amLong = 0l;
        if (index == -1) {                                                          //没有小数点，直接加两个0（以分为单位）
            amLong = Long.valueOf(changString + "00");
        } else if (length - index >= 3) {                                           //截取到小数点后两位
            amLong = Long.valueOf((changString.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((changString.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((changString.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

    /**
     * 显示日历
     */
    public void showDatePiker() {
        // Opens the end-date picker at the current end date, bounded below by the start date and
        // above by endDate. All three are parsed as yyyy-MM-dd; if one fails to parse, the
        // exception is logged and no picker appears.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(tvEndDate.getText().toString());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The logged month is Calendar's 0-based value, for example 11 for December, which is
            // also the form newInstance takes.
            XjjLogManagerUtil.d(TAG, "showDatePiker year[" + cal.get(Calendar.YEAR) + "] month["
                    + cal.get(Calendar.MONTH) + "] day["+cal.get(Calendar.DAY_OF_MONTH)+"]");
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(OtherProvincesCarPayView.this,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            );

            // 日历最大日期
            Date maxdate = sdf.parse(endDate);
            Calendar maxcal = Calendar.getInstance();
            maxcal.setTime(maxdate);

            // 日历最小日期
            Date mindate = sdf.parse(tvStartDate.getText().toString());
            Calendar mincal = Calendar.getInstance();
            mincal.setTime(mindate);

            datePickerDialog.setMinDate(mincal);
            datePickerDialog.setMaxDate(maxcal);
            // Shown through the activity's fragment manager; the picked date comes back through
            // onDateSet.
            datePickerDialog.show(context.getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
            XjjLogManagerUtil.e(TAG, "showDatePiker Exception[" + e.getMessage() + "]");
        }
    }

    /**
     * Fills the car panel from selectCar and derives the payable window. When an end date results
     * it starts the fee query, which keeps the loading indicator up; otherwise it hides the
     * loading started by fetchCarInfo.
     */
    private void updateCarInfoUI() {

        carInfoRoot.setVisibility(View.VISIBLE);
        carNo.setText(selectCar.getCAR_NO());
        carOwner.setText("车主单位：" + selectCar.getCAR_OWNER());
        // Any colour description other than 黄色 (yellow) gets the icon_blueboard image.
        if ("黄色".equals(selectCar.getCAR_NO_COLOUR_DESC())) {
            carType.setImageResource(R.drawable.icon_yellowboard);
        } else {
            carType.setImageResource(R.drawable.icon_blueboard);
        }
        carWeight.setText("通行费吨位：" + selectCar.getCAR_WEIGHT());
        carOwnerType.setText("车主类型：" + selectCar.getCAR_OWNER_TYPE());
        if (!StringUtils.isEmpty(selectCar.getCAR_PHONE())) {
            // Masks the middle of the phone number: an 11-digit number keeps its first 3 and last
            // 4 digits with four asterisks between.
            carPhone.setText("手机号码：" + selectCar.getCAR_PHONE().substring(0, 3) + "****" + selectCar.getCAR_PHONE().substring(7));
        } else {
            carPhone.setText("手机号码：");
        }
        if (!TextUtils.isEmpty(selectCar.getCAR_LICENSE())) {
            carLicense.setVisibility(View.VISIBLE);
            carLicense.setText("统一信用代码：" + selectCar.getCAR_LICENSE());
        } else {
            carLicense.setVisibility(View.GONE);
        }

        // The start date is the server PAY_SDATE cut at the first space, so a value shaped like
        // "yyyy-MM-dd HH:mm:ss" keeps only "yyyy-MM-dd".
        tvStartDate.setText(selectCar.getPAY_SDATE().split(" ")[0]);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;//系统获取到的月份是从0开始的
        currentDay = calendar.get(Calendar.DATE);
        // currentDate is built without zero padding, so month 3 and day 5 give year-3-5; the
        // DateUtil calls below take it in that form.
        currentDate = currentYear + "-" + currentMonth + "-" + currentDay;

        // The result of comparing year-12-25 with today picks the picker's upper bound: next
        // year's 12-31 when true, this year's 12-31 otherwise.
        isGreaterThanBase = DateUtil.compareTwoTime(currentYear + "-" + BASE_DATE,
                currentDate);
        if (isGreaterThanBase) {
            endDate = (currentYear + 1) + "-12-31";//设置明年最大日期
        } else {
            endDate = currentYear + "-12-31";//设置今年最大日期
        }

        // The default end date comes from DateUtil.reduceDays(currentDate, 3), and diffDay
        // compares the start date with it.
        String payEndDate = DateUtil.reduceDays(currentDate, 3);
        long diffDay = DateUtil.compareTwoTimeByDate(tvStartDate.getText().toString(),
                payEndDate);
        // 支付失败或取消支付时保留已选的截止日期
        if (payStatus != -100 && payStatus != -50) {
            // A positive diffDay takes the reduced date as the end date. Otherwise the reduced
            // date is compared with the upper bound endDate, and a positive result blanks the end
            // date, which blocks both the picker and paying.
            if (diffDay > 0) {
                tvEndDate.setText(DateUtil.reduceDays(currentDate, 3));
            } else {
                String endDate = DateUtil.reduceDays(currentDate, 3);
                long endDiffDay = DateUtil.compareTwoTimeByDate(OtherProvincesCarPayView.this.endDate,
                        endDate);
                if (endDiffDay > 0) {
                    tvEndDate.setText("");
                } else {
                    tvEndDate.setText(endDate);
                }
            }
        }

        // A blank end date means no fee query, so hideLoading is needed here to close the loading
        // started in fetchCarInfo.
        if (!TextUtils.isEmpty(tvEndDate.getText().toString())) {
            queryPayInfo();
        } else {
            hideLoading();
        }
    }

    /**
     * Shows the fee breakdown from payInfoBean, each amount formatted to two decimals, so 12.5
     * becomes "12.50元". A server PAY_EDATE, cut at its first space, replaces the end date on
     * screen, so later queries and the order use the server's value.
     */
    private void updatePayInfoUI() {

        tvToll.setText("￥ "+doubleToString(payInfoBean.getResultData().getSUM_MONEY()) +"元");
        cctualToll.setText(doubleToString(payInfoBean.getResultData().getREAL_MONEY()) + "元 [" + payInfoBean.getResultData().getPAY_STR() + "]");
        lateFee.setText(doubleToString(payInfoBean.getResultData().getOVER_MONEY()) + "元 [" + payInfoBean.getResultData().getOVER_DAY() + "天]");
        tollPayable.setText(doubleToString(payInfoBean.getResultData().getSHOULD_MONEY()) + "元");
        thisDiscount.setText(doubleToString(payInfoBean.getResultData().getDIS_MONEY()) + "元");
        thisDeposit.setText(doubleToString(payInfoBean.getResultData().getREST_MONEY()) + "元");

        if (!TextUtils.isEmpty(payInfoBean.getResultData().getPAY_EDATE())) {
            tvEndDate.setText(payInfoBean.getResultData().getPAY_EDATE().split(" ")[0]);
        }

        List<PayInfoBean.ResultDataBean.MitBean> mitList = payInfoBean.getResultData().getMIT_LIST();
        // With itemised entries the trailing two characters (明细) become a clickable span that
        // opens showDetailedView. Without any entries only the total is shown.
        if (mitList != null && mitList.size() > 0) {
            payment.setText(doubleToString(payInfoBean.getResultData().getMIT_MONEY()) + "元  明细");
            String text = payment.getText().toString();

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new TextViewSpan(), text.length() - 2, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payment.setText(builder);
            //TextView 显示之前必须调用下面的方法
            payment.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            payment.setText(doubleToString(payInfoBean.getResultData().getMIT_MONEY()) + "元");
        }
    }

    /**
     * Span drawn in the primary colour with an underline; a tap opens the fee breakdown dialog.
     */
    private class TextViewSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));//设置字体颜色
            ds.setUnderlineText(true);//设置是否有下划线
        }

        @Override
        public void onClick(View widget) {
            showDetailedView();
        }
    }

    private void showDetailedView() {
        // Returns without a dialog when no fee data exists. Otherwise it lists each MIT_LIST entry
        // as a row of its type description and amount in a centred, wrap-sized dialog that closes
        // on an outside tap or Back.
        if (payInfoBean == null) {
            return;
        }
        Dialog detailedViewDialog = new Dialog(context, R.style.MyDialog);
        detailedViewDialog.setCanceledOnTouchOutside(true);
        detailedViewDialog.setCancelable(true);
        detailedViewDialog.show();
        // The layout id is set first and then replaced by an inflated copy held here, so the table
        // filled below is the one on screen.
        detailedViewDialog.getWindow().setContentView(R.layout.dialog_detailed_view);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_detailed_view, null);
        detailedViewDialog.getWindow().setContentView(dialogView);
        detailedViewDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        TableLayout tableLayout = dialogView.findViewById(R.id.detailed);
        tableLayout.removeAllViews();

        List<PayInfoBean.ResultDataBean.MitBean> mitList = payInfoBean.getResultData().getMIT_LIST();
        if (mitList != null && mitList.size() > 0) {
            for (int i = 0; i < mitList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_extend_view, null);
                TextView name = view.findViewById(R.id.name);
                TextView value = view.findViewById(R.id.value);
                name.setText(mitList.get(i).getITEM_TYPE_DESC() + "：");
                value.setText(doubleToString(mitList.get(i).getMONEY()) + "元");
                tableLayout.addView(view);
            }
        }

        Window dialogWindow = detailedViewDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//控制弹出框的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度设置为自适应
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case MSG_FETCH_CAR_INFO_SUCCESS:
                // One car goes straight to the panel when its TYPE is "1"; otherwise its ERR_MSG
                // is shown. Several cars open the picker. fetchCarInfo posts success only for a
                // non-empty list, so get(0) has an element.
                bindCarList = carInfoBean.getResultData().getOutObject();
                if (bindCarList != null) {
                    if (bindCarList.size() > 1) {
                        // Loading is hidden before the popup because the next step waits for the
                        // user's pick.
                        hideLoading();
                        showPopupWindow();
                    } else {
                        selectCar = bindCarList.get(0);
                        if ("1".equals(selectCar.getTYPE())) {
                            updateCarInfoUI();
                        } else {
                            hideLoading();
                            showTipsDialog(selectCar.getCAR_NO()+" " + selectCar.getERR_MSG(), 0);
                        }
                    }
                }
                break;
            case MSG_FETCH_CAR_INFO_FAILED:
                hideLoading();
                String errMsg = (String) msg.obj;
                if (TextUtils.isEmpty(errMsg)) {
                    makeToast("处理失败，请重试");
                } else {
                    makeToast(errMsg);
                }
                break;
            case MSG_QUERY_PAY_INFO_SUCCESS:
                hideLoading();
                // A pending TASK_ID of the net-pay type unlocks paying and checks that order's
                // result. A TASK_ID of any other type shows the alarm and locks paying, and no
                // TASK_ID unlocks. The breakdown is shown in all three cases.
                if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID())) {
                    if ("FC05-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {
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
                // Clearing payInfoBean makes btn_pay refuse to pay until a later fee query
                // succeeds.
                payInfoBean = null;
                errMsg = (String) msg.obj;
                if (TextUtils.isEmpty(errMsg)) {
                    makeToast("查询失败，请重试");
                } else {
                    makeToast(errMsg);
                }
                break;
            case MSG_POST_ORDER_INFO_SUCCESS:
                hideLoading();
                String orderInfo = (String) msg.obj;
                if (TextUtils.isEmpty(orderInfo)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    // The decoded order string goes to the SDK platform matching payType. A
                    // payType outside the four constants starts nothing.
                    if (payType == WX_PAY) {//微信支付
                        wxPay(orderInfo);
                    } else if (payType == ZFB_PAY) {//支付宝支付
                        aliPay(orderInfo);
                    } else if (payType == CARD_PAY) {//建行卡支付
                        ccbPay(orderInfo);
                    } else if(payType == UNION_PAY){//银联支付
                        ccbPayUnion(orderInfo);
                    }
                }
                break;
            case MSG_POST_ORDER_INFO_FAILED:
                hideLoading();
                orderInfo = (String) msg.obj;
                if (TextUtils.isEmpty(orderInfo)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    makeToast(orderInfo);
                }
                break;
            case MSG_QUERY_PAY_RESULT_SUCCESS:
                hideLoading();
                // Only the first returned record's state counts. State 0 marks the pending order
                // for deletion with the next post, 1 refetches the car and so its fees, and
                // anything else leaves IS_DEL false. With no records isDel keeps its value.
                if (payResultBean.getResultData() != null && payResultBean.getResultData().getOutObject() != null &&
                        payResultBean.getResultData().getOutObject().size() > 0) {
                    String state = payResultBean.getResultData().getOutObject().get(0).getState();

                    if ("0".equals(state)) {
                        isDel = "true";
                    } else if ("1".equals(state)) {
                        isDel = "false";
                        fetchCarInfo(carInputNum);
                    } else {
                        isDel = "false";
                    }
                }
                break;
            case MSG_QUERY_PAY_RESULT_FAILED:
                hideLoading();
                String resultMsg = (String) msg.obj;
                if (TextUtils.isEmpty(resultMsg)) {
                    makeToast("处理失败");
                } else {
                    makeToast(resultMsg);
                }

                // After the toast, a non-cancellable tip (type 2) appears. Its only button reruns
                // queryPayResult, so the screen stays on this check until it succeeds.
                showTipsDialog("您还有上一笔订单未处理完成，需先处理了才能继续新的缴费。", 2);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the cars returned for the plate in a focusable dropdown under the input row, as wide
     * as that row. Picking one sets selectCar and then either loads its panel (TYPE "1") or shows
     * its ERR_MSG.
     */
    private void showPopupWindow() {
        View contentView = View.inflate(context, R.layout.popupwindow_view, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        OPSearchCarAdapter adapter = new OPSearchCarAdapter(context, bindCarList);
        listView.setAdapter(adapter);
        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(contentView, popupWindowWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 这个是為了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The transparent background goes with outside-touchable and focusable, so taps outside
        // the list close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();
        // Dropped 15 pixels below the input row.
        popupWindow.showAsDropDown(carNoInputLayout, 0, 15);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCar = bindCarList.get(position);
                popupWindow.dismiss();

                // No hideLoading is needed on this path because loading was hidden before the
                // popup opened; updateCarInfoUI starts its own loading through the fee query.
                if ("1".equals(selectCar.getTYPE())) {
                    updateCarInfoUI();
                } else {
                    showTipsDialog(selectCar.getCAR_NO()+" " + selectCar.getERR_MSG(), 0);
                }
            }
        });
    }

    /**
     * Posts a one-filter search (CAR_NO equals the plate, no paging) and stores the parsed reply
     * in carInfoBean. Each path, including parse errors and empty results, posts exactly one of
     * the two car-info messages.
     */
    private void fetchCarInfo(String carNumber) {
        String url = GlobalValue.ROOT_CONTEXT + "CarManagePlugin/C_CAR/Search_C_CAR_INSIDE_APP_Interface.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        filtersBean.setPropertyName("CAR_NO");
        List<String> eqValues = new ArrayList<>();
        eqValues.add(carNumber);
        filtersBean.setEqValues(eqValues);
        List<SearchBean.InObjectBean.FiltersBean> filtersBeans = new ArrayList<>();
        filtersBeans.add(filtersBean);
        inObjectBean.setFilters(filtersBeans);
        searchBean.setInObject(inObjectBean);

        Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);

        XjjLogManagerUtil.d(TAG, "fetchCarInfo reqJson[" + reqJson + "]");

        showLoading("正在获取车辆信息...");

        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.d(TAG, "fetchCarInfo onSuccess result[" + result + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // ResultData is read as a string and parsed by Gson into
                            // OtherProvincesCarInfo. A null or empty outObject counts as failure
                            // and carries a fixed message.
                            if (jsonObject.getInt("ResultCode") == 0) {
                                carInfoBean = gson.fromJson(jsonObject.getString("ResultData"), OtherProvincesCarInfo.class);

                                if (carInfoBean.getResultData().getOutObject() == null ||
                                        carInfoBean.getResultData().getOutObject().size() <= 0) {
                                    Message message = new Message();
                                    message.what = MSG_FETCH_CAR_INFO_FAILED;
                                    message.obj = "该车无相关信息，请重试或换一辆车";
                                    sendMessage(message);
                                } else {
                                    sendMessage(MSG_FETCH_CAR_INFO_SUCCESS);
                                }
                            } else {
                                Message message = new Message();
                                message.what = MSG_FETCH_CAR_INFO_FAILED;
                                message.obj = jsonObject.getString("ResultMsg");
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
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG, "onError errorMsg[" + responeThrowable.toString() + "]");
                        Message message = new Message();
                        message.what = MSG_FETCH_CAR_INFO_FAILED;
                        // responeThrowable.message may be empty, in which case processMessage
                        // shows its generic retry toast.
                        message.obj = responeThrowable.message;
                        sendMessage(message);
                    }
                });
    }

    /**
     * Asks for the fee breakdown of selectCar between the two dates on screen, passing IS_SETT.
     * Success needs both an outer ResultCode 0 with ResultData present and a nested ResultCode 0,
     * and payInfoBean is assigned before the nested check.
     */
    private void queryPayInfo() {
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_INSIDE/Fun_Search_F_C_INSIDE_NEW_APP_Interface.do";
        Map<String, String> params = new HashMap<>();
        params.put("CAR_ID", selectCar.getCAR_ID());
        params.put("PAY_SDATE", tvStartDate.getText().toString());
        params.put("PAY_EDATE", tvEndDate.getText().toString());
        params.put("IS_SETT", isSett);

        Gson gson = new Gson();
        String reqJson = gson.toJson(params);

        XjjLogManagerUtil.d(TAG, "queryPayInfo reqJson[" + reqJson + "]");

        showLoading("正在查询缴费信息...");

        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(gson.toJson(reqJson), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.d(TAG, "queryPayInfo onSuccess result[" + result + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("ResultCode") == 0 && !jsonObject.isNull("ResultData")) {
                                payInfoBean = gson.fromJson(jsonObject.getString("ResultData"), PayInfoBean.class);

                                // A non-zero nested code is still a failure: its ResultMsg is
                                // toasted and processMessage then nulls payInfoBean.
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
                                message.obj = jsonObject.getString("ResultMsg");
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
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG, "queryPayInfo onError errorMsg[" + responeThrowable.toString() + "]");
                        Message message = new Message();
                        message.what = MSG_QUERY_PAY_INFO_FAILED;
                        message.obj = responeThrowable.message;
                        sendMessage(message);
                        // The error message is also passed to FunUtil.loginInterceptor after the
                        // failure message is posted.
                        FunUtil.loginInterceptor(context,responeThrowable.message);
                    }
                });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(sdf.parse(year + "-"
                    + (monthOfYear + 1) + "-" + dayOfMonth));
            String endDate = sdf.format(myCal.getTime());
            // The local endDate shadows the field and holds the picked date, hence the qualified
            // name for the upper bound. A rejected date returns before any query.
            if (DateUtil.compareTwoTime(OtherProvincesCarPayView.this.endDate,
                    endDate)) {
                makeToast("抱歉，缴费截止日期不能大于 " + OtherProvincesCarPayView.this.endDate + "，请重新选择，谢谢~~");
                return;
            }

            // queryPayInfo runs whether or not setPayEndDate accepted the date, using whatever
            // tvEndDate then holds.
            setPayEndDate(tvStartDate.getText().toString(),
                    endDate);
            isSett = "false";
            queryPayInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择缴费截止日期
     */
    private void setPayEndDate(String startDate, String endDate) {

        // The end date is accepted when it equals the start date or DateUtil.compareTwoTime(start,
        // end) is true. Otherwise tvEndDate is unchanged and a toast asks for a later date.
        boolean flag1 = DateUtil.equalsTime(startDate, endDate);
        boolean flag = DateUtil.compareTwoTime(startDate, endDate);

        if (!flag1 && !flag) {
            makeToast("抱歉，截止日期要大于开始日期噢，请您重新选择缴费截止日期，谢谢~~");
        } else {
            tvEndDate.setText(endDate);
        }

    }

    /**
     * Creates the server order for the amount in fen. On success it extracts and Base64-decodes
     * the payParams value, which processMessage hands to the pay SDK. It sends the TASK_ID from
     * the last fee query and the isDel flag from the pending-order check.
     */
    private void postPayInfo(String orderAmount) {

        XjjLogManagerUtil.d(TAG, "postPayInfo orderAmount[" + orderAmount + "]");

        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_INSIDE/Proc_Save_F_C_INSIDE_APP_Interface.do";
        PayInfoPostBean payInfoPostBean = new PayInfoPostBean();
        payInfoPostBean.setTASK_ID(payInfoBean.getResultData().getTASK_ID());
        payInfoPostBean.setCAR_ID(selectCar.getCAR_ID());
        payInfoPostBean.setTASK_TYPE("FC05-NETPAY-01");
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
        // orderAmount is already in fen, for example "123450" for 1234.50 yuan, as produced by
        // changeY2F.
        payDataBan.setOrderAmount(String.valueOf(orderAmount));      //交易金额：分
        payDataBan.setOrderCurrency("156");
        payDataBan.setDefaultBankNumber("105");
        payDataBan.setMerReserved2(selectCar.getCAR_ID());
        // Channel code chosen by payType. CARD_PAY and UNION_PAY send the same code, and any other
        // payType leaves it unset.
        if (payType == WX_PAY) {//微信支付
            payDataBan.setMerReserved3("P-Y-02");
        } else if (payType == ZFB_PAY) {//支付宝支付
            payDataBan.setMerReserved3("P-Y-01");
        } else if (payType == CARD_PAY || payType == UNION_PAY) {//建行卡支付
            payDataBan.setMerReserved3("P-Y-03");
        }
        payDataBan.setAppSchema("xjjhnjtgf1000000001mobilepay");
        payDataBan.setPayScence("");
        payDataBan.setOrderDesc("");
        payDataBan.setCustomerIp("");

        payInfoPostBean.setNETPAY_DATA(payDataBan);

        // Serialised by PayInfoPostBean.toJson rather than by Gson here.
        String reqJson = payInfoPostBean.toJson();
        XjjLogManagerUtil.d(TAG, "postPayInfo reqJson[" + reqJson + "]");
        showLoading("正在生成订单...");

        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.d(TAG, "postPayInfo onSuccess result[" + result + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("ResultCode") == 0) {
                                // ResultData is a query-style string, and the value between
                                // "&payParams=" and the next "&" is taken, so
                                // "a=1&payParams=XYZ&b=2" gives "XYZ". Without that key the index
                                // lookup throws, and the catch reports a failed order.
                                String urlObj = jsonObject.getString("ResultData");
                                if(!TextUtils.isEmpty(urlObj)) {
                                    String str3 = urlObj.split("&payParams=")[1];
                                    String payParams = str3.split("&")[0];

                                    // Decoded with the default charset into the order string the
                                    // SDK platforms take as their params.
                                    String payParamsDecode = new String(Base64.decode(
                                            payParams.getBytes(),
                                            Base64.DEFAULT)
                                    );

                                    Message message = new Message();
                                    message.what = MSG_POST_ORDER_INFO_SUCCESS;
                                    message.obj = payParamsDecode;
                                    sendMessage(message);
                                }else{
                                    // An empty ResultData posts failure without text, so the
                                    // generic order-failed toast is shown.
                                    sendMessage(MSG_POST_ORDER_INFO_FAILED);
                                }
                            } else {
                                Message message = new Message();
                                message.what = MSG_POST_ORDER_INFO_FAILED;
                                message.obj = jsonObject.getString("ResultMsg");
                                sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMessage(MSG_POST_ORDER_INFO_FAILED);
                            XjjLogManagerUtil.e(TAG, "postPayInfo Exception[" + e.getMessage() + "]");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        Message message = new Message();
                        message.what = MSG_POST_ORDER_INFO_FAILED;
                        message.obj = responeThrowable.message;
                        sendMessage(message);
                        XjjLogManagerUtil.e(TAG, "postPayInfo onError errorMsg[" + responeThrowable.toString() + "]");
                        FunUtil.loginInterceptor(context,responeThrowable.message);
                    }
                });

    }

    /**
     * Looks up the car's records filtered by CAR_ID, TASK_STAUS "FC" and IS_DEL "false". It runs
     * when the fee query reports a pending net-pay task, and processMessage decides from the first
     * record what to do next.
     */
    private void queryPayResult() {
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_INSIDE/NetPay_COMP_F_C_INSIDE.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        filtersBean.setPropertyName("CAR_ID");
        List<String> eqValues = new ArrayList<>();
        eqValues.add(selectCar.getCAR_ID());
        filtersBean.setEqValues(eqValues);

        SearchBean.InObjectBean.FiltersBean filtersBean1 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean1.setPropertyName("TASK_STAUS");
        List<String> eqValues1 = new ArrayList<>();
        eqValues1.add("FC");
        filtersBean1.setEqValues(eqValues1);

        SearchBean.InObjectBean.FiltersBean filtersBean2 = new SearchBean.InObjectBean.FiltersBean();
        filtersBean2.setPropertyName("IS_DEL");
        List<String> eqValues2 = new ArrayList<>();
        eqValues2.add("false");
        filtersBean2.setEqValues(eqValues2);

        List<SearchBean.InObjectBean.FiltersBean> filtersBeans = new ArrayList<>();
        filtersBeans.add(filtersBean);
        filtersBeans.add(filtersBean1);
        filtersBeans.add(filtersBean2);

        inObjectBean.setFilters(filtersBeans);

        searchBean.setInObject(inObjectBean);

        Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);

        XjjLogManagerUtil.d(TAG, "queryPayResult reqJson[" + reqJson + "]");

        showLoading("正在处理...");

        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {
                    @Override
                    public void onSuccess(String result) {
                        XjjLogManagerUtil.d(TAG, "queryPayResult onSuccess result[" + result + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("ResultCode") == 0 && !jsonObject.isNull("ResultData")) {
                                payResultBean = gson.fromJson(jsonObject.getString("ResultData"),
                                        PayResultBean.class);
                                Message message = new Message();
                                message.what = MSG_QUERY_PAY_RESULT_SUCCESS;
                                sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = MSG_QUERY_PAY_RESULT_FAILED;
                                message.obj = jsonObject.getString("ResultMsg");
                                sendMessage(message);
                            }
                        } catch (Exception e) {
                            // A parse error posts failure without text, which gives the generic
                            // toast followed by the retry tip.
                            sendMessage(MSG_QUERY_PAY_RESULT_FAILED);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.d(TAG, "queryPayResult onError errorMsg[" + responeThrowable.toString() + "]");
                        Message message = new Message();
                        message.what = MSG_QUERY_PAY_RESULT_FAILED;
                        message.obj = responeThrowable.message;
                        sendMessage(message);
                        FunUtil.loginInterceptor(context,responeThrowable.message);
                    }
                });
    }

    /**
     * 显示选择支付方式Dialog
     */
    private void payTypeSelectDialog() {
        // The dialog is created once and reused, but its content is inflated again and its
        // listeners are bound again on every call.
        if (payDialog == null) {
            payDialog = new Dialog(context, R.style.MyDialog);
        }
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setCancelable(true);
        payDialog.show();

        payDialog.getWindow().setContentView(R.layout.pay_dialog_view);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_dialog_view, null);
        payDialog.getWindow().setContentView(view);

        //微信支付
        TextView wxPay = view.findViewById(R.id.wxPay);
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each channel button sets isWXPay and payType before posting, because the SDK
                // listener and processMessage read them later. The amount is SUM_MONEY converted
                // to fen, so 1234.5 gives "123450".
                isWXPay = true;
                payType = WX_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        //支付宝支付
        TextView aLiPay = view.findViewById(R.id.aLiPay);
        aLiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = ZFB_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        //建行卡支付
        TextView ccbPay = view.findViewById(R.id.ccbPay);
        ccbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = CARD_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        //银联支付
        TextView ccbPayUnion = view.findViewById(R.id.ccbPayUnion);
        ccbPayUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWXPay = false;
                payType = UNION_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        //取消
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // Cancel sets payStatus to -50 and refetches the car, so updateCarInfoUI keeps the
                // chosen end date and the fees are requeried.
                payStatus = -50;//取消支付时设置一个不做处理的值
                fetchCarInfo(carInputNum);
            }
        });

        Window dialogWindow = payDialog.getWindow();
        // Anchored at the bottom at full width, sliding in with the AnimBottom style.
        dialogWindow.setGravity(Gravity.BOTTOM);//控制弹出框的位置
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满全屏
        dialogWindow.setAttributes(lp);
    }

    private void showPaySuccessDialog() {
        // Non-cancellable result dialog shown from onResume. Its first button hides the car panel
        // and keeps the screen open; the second closes the screen.
        if (paySuccessDialog == null) {
            paySuccessDialog = new Dialog(context, R.style.MyDialog);
        }
        paySuccessDialog.setCanceledOnTouchOutside(false);
        paySuccessDialog.setCancelable(false);
        paySuccessDialog.show();

        paySuccessDialog.getWindow().setContentView(R.layout.pay_success_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_success_dialog, null);
        paySuccessDialog.getWindow().setContentView(view);

        TextView payInfo = view.findViewById(R.id.pay_success_info);
        // Shows the SUM_MONEY of the last fee query, formatted to two decimals.
        payInfo.setText("您已成功为 " + carInputNum + " 缴费 " + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + " 元");

        Button btn_pay = view.findViewById(R.id.btn_pay);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carInfoRoot.setVisibility(View.GONE);
                paySuccessDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                paySuccessDialog.dismiss();
            }
        });

        Window dialogWindow = paySuccessDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//控制弹出框的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满全屏
        dialogWindow.setAttributes(lp);
    }

    private void showPayFailedDialog() {
        // Non-cancellable failure dialog shown from onResume. Its first button refetches the car
        // so the user can try again; the second closes the screen.
        if (payFailedDialog == null) {
            payFailedDialog = new Dialog(context, R.style.MyDialog);
        }
        payFailedDialog.setCanceledOnTouchOutside(false);
        payFailedDialog.setCancelable(false);
        payFailedDialog.show();

        payFailedDialog.getWindow().setContentView(R.layout.pay_failed_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_failed_dialog, null);
        payFailedDialog.getWindow().setContentView(view);

        Button btn_pay = view.findViewById(R.id.btn_pay);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCarInfo(carInputNum);
                payFailedDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                payFailedDialog.dismiss();
            }
        });

        Window dialogWindow = payFailedDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//控制弹出框的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满全屏
        dialogWindow.setAttributes(lp);
    }

    /**
     * 微信支付，直接把订单信息字符串传递进去
     */
    private void wxPay(String orderInfo) {
        // Builds the WeChat platform with the current activity, the shared listener and the
        // decoded order string, then starts payment; the outcome arrives through the listener.
        CcbPayWechatPlatform ccbPayWechatPlatform = new CcbPayWechatPlatform
                .Builder()
                .setActivity(context)       // 此处的Activity为你的当前启动支付页面的Activity
                .setListener(listener)      //设置监听
                .setParams(orderInfo)  // 参数字符串必传
                .build();
        ccbPayWechatPlatform.pay();
    }

    /**
     * 支付宝支付,支付宝仅需要参数字符串,故只需一个
     */
    private void aliPay(String orderInfo) {
        // Same pattern for the Alipay platform, which takes only the order string as its
        // parameter.
        CcbPayAliPlatform ccbPayAliPlatform = new CcbPayAliPlatform
                .Builder()
                .setActivity(context)             //此处的Activity为你的当前启动支付页面的Activity
                .setListener(listener)
                .setParams(orderInfo) //参数字符串必传
                .build();
        ccbPayAliPlatform.pay();
    }

    /**
     * 建行卡支付
     */
    private void ccbPay(String orderInfo) {
        // Bank-card channel; unlike the others it also sets a pay style, APP_OR_H5_PAY, on the
        // builder.
        CcbPayPlatform ccbPayPlatform = new CcbPayPlatform.Builder()
                .setActivity(context)            // 此处的Activity为你的当前启动支付页面的Activity
                .setListener(listener)
                .setParams(orderInfo)//参数字符串必传
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        ccbPayPlatform.pay();
    }

    /**
     * 银联支付
     */
    private void ccbPayUnion(String orderInfo) {
        // UnionPay channel, built the same way as the WeChat one; the variable name does not
        // change which platform class is used.
        CcbPayUnionPlatform ccbPayWechatPlatform = new CcbPayUnionPlatform
                .Builder()
                .setActivity(context)       // 此处的Activity为你的当前启动支付页面的Activity
                .setListener(listener)      //设置监听
                .setParams(orderInfo)  // 参数字符串必传
                .build();
        ccbPayWechatPlatform.pay();
    }

    @Override
    public void onResume() {
        super.onResume();
        XjjLogManagerUtil.d(TAG, "onResume payStatus[" + payStatus + "]");
        if (payStatus == 0) {
            showPaySuccessDialog();
        } else if (payStatus == -100) {
            showPayFailedDialog();
        }

        isDel = "false";
        payStatus = -1;

        // Only refetches when both a plate and a selected car exist, so a freshly cleared screen
        // stays empty.
        if (!TextUtils.isEmpty(carInputNum) && selectCar != null) {
            fetchCarInfo(carInputNum);
        }
    }

    /**
     * Formats with DecimalFormat "0.00", which always gives two decimals: 3 becomes "3.00" and
     * 1234.5 becomes "1234.50". Longer fractions are rounded in DecimalFormat's default half-even
     * mode.
     */
    public String doubleToString(double num) {
       return new DecimalFormat("0.00").format(num);
    }

    /**
     * Shows a one-message, non-cancellable dialog whose OK depends on type: 2 reruns
     * queryPayResult, 3 opens the confirm dialog and also shows a cancel button, and other values
     * just close it. A new dialog is made on each call, and tipsDialog refers to the latest one.
     */
    public void showTipsDialog(String tips, final int type) {
        tipsDialog = new Dialog(context, R.style.MyDialog);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setCancelable(false);
        tipsDialog.show();

        tipsDialog.getWindow().setContentView(R.layout.one_button_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.one_button_dialog, null);
        tipsDialog.getWindow().setContentView(view);
        tipsDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        if (type == 3) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        tv_tips.setText(tips);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                if (type == 2) {
                    queryPayResult();
                } else if (type == 3) {
                    showPaySureDialog();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });

        Window dialogWindow = tipsDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//控制弹出框的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度设置为自适应
        dialogWindow.setAttributes(lp);
    }

    private void showPaySureDialog() {
        // A fee result with a non-zero code shows its message as a plain tip instead of the
        // confirm dialog. Below, payInfoBean and selectCar are dereferenced, so callers must have
        // both set, as the btn_pay checks ensure.
        if (payInfoBean != null && payInfoBean.getResultCode() != 0) {
            showTipsDialog(payInfoBean.getResultMsg(), 1);
            return;
        }

        paySureDialog = new Dialog(context, R.style.MyDialog);
        paySureDialog.setCanceledOnTouchOutside(false);
        paySureDialog.setCancelable(false);
        paySureDialog.show();

        paySureDialog.getWindow().setContentView(R.layout.pay_sure_dialog_view);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_sure_dialog_view, null);
        paySureDialog.getWindow().setContentView(view);
        paySureDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_pay = view.findViewById(R.id.btn_pay);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tvCarOwnerType = view.findViewById(R.id.tv_carOwnerType);
        TextView tvCarPayName = view.findViewById(R.id.tv_carPayName);
        TextView tvCarPhone = view.findViewById(R.id.tv_carPhone);
        TextView tvCarLicense = view.findViewById(R.id.tv_carLicense);

        // Shows the invoice type, title, full phone number and credit code from selectCar, so the
        // user can check them before paying.
        tvCarOwnerType.setText("发票类型："+selectCar.getCAR_OWNER_TYPE());
        tvCarPayName.setText("发票抬头："+selectCar.getCAR_PAY_NAME());
        tvCarPhone.setText("手机号码：" + selectCar.getCAR_PHONE());
        tvCarLicense.setText("统一信用代码：" + selectCar.getCAR_LICENSE());

        // The summary uses the dates as displayed, which are the same values postPayInfo will
        // send.
        tv_content.setText("您将为 " + selectCar.getCAR_NO() + " 缴纳 " + tvStartDate.getText() + " 至 " + tvEndDate.getText()
                + " 通行附加费" + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + "元。");
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySureDialog.dismiss();
                // Confirming moves on to the channel picker, where choosing a channel posts the
                // order.
                payTypeSelectDialog();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySureDialog.dismiss();
            }
        });

        Window dialogWindow = paySureDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//控制弹出框的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度设置为自适应
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度设置为自适应
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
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
