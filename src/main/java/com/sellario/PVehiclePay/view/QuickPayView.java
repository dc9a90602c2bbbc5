/*
 * Drives a fee-payment screen for one vehicle: the user enters a plate number on a popup plate
 * keyboard and the last six VIN characters, and fetchCarInfo looks the vehicle up. Each network
 * callback posts a MSG_ code through sendMessage, and processMessage moves the flow on: a found
 * car goes to updateCarInfoUI, which picks a default end date and calls queryPayInfo, whose result
 * may trigger queryPayResult for an open order of this app's task type. Paying passes a
 * confirmation dialog and a method picker; postPayInfo creates the order and the decoded payParams
 * go to one of the CcbPay platform classes. Their shared listener only records payStatus, and
 * onResume turns that into a result dialog and refetches the car.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.EditText;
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
import com.sellario.PVehiclePay.adapter.SearchCarAdapter;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.model.CarInfoBean;
import com.sellario.PVehiclePay.model.PayInfoBean;
import com.sellario.PVehiclePay.model.PayInfoPostBean;
import com.sellario.PVehiclePay.model.PayResultBean;
import com.sellario.PVehiclePay.model.SearchBean;
import com.sellario.PVehiclePay.utils.DateUtil;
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
 * Acts as its own click listener for every view wired in initEvent and as the date picker's
 * listener, so onClick and onDateSet receive those events directly.
 */
public class QuickPayView extends BaseView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private final static String TAG = "QuickPayView";
    /**
     * Month-day appended to the current year in updateCarInfoUI; comparing that against today
     * decides whether endDate, the latest selectable end date, is the last day of this year or of
     * next year.
     */
    private final static String BASE_DATE = "12-25"; //基准日期，这个日期后缴费截止日期可延至下一年
    /**
     * Values stored in payType: they choose the platform class in processMessage and the
     * MerReserved3 code in postPayInfo, where CARD_PAY and UNION_PAY share one code.
     */
    private final static int WX_PAY = 1; //微信支付
    private final static int ZFB_PAY = 2; //支付宝支付
    private final static int CARD_PAY = 3; //银联支付
    private final static int UNION_PAY = 4; //龙支付
    //获取车辆信息的消息
    private final static int MSG_FETCH_CAR_INFO_SUCCESS = 3002; //获取到车辆信息
    private final static int MSG_FETCH_CAR_INFO_FAILED = 3003; //获取到车辆信息失败
    //查询缴费信息的消息
    private final static int MSG_QUERY_PAY_INFO_SUCCESS = 3004; //获取到查询缴费信息
    private final static int MSG_QUERY_PAY_INFO_FAILED = 3005; //查询缴费信息失败
    //生成根据支付方式生成订单的消息
    private final static int MSG_POST_ORDER_INFO_SUCCESS = 3006; //订单生成成功，跳转对应支付
    private final static int MSG_POST_ORDER_INFO_FAILED = 3007; //生成订单失败
    //获取部门信息消息
    private final static int MSG_FETCH_DEPT_INFO_SUCCESS = 3008; //获取部门信息成功
    private final static int MSG_FETCH_DEPT_INFO_FAILED = 3009; //获取部门信息失败
    //缴费结果查询消息
    private final static int MSG_QUERY_PAY_RESULT_SUCCESS = 3010; //缴费结果查询成功
    private final static int MSG_QUERY_PAY_RESULT_FAILED = 3011; //缴费结果查询失败

    /**
     * View references, all looked up once in initView and used for the rest of the screen's life.
     */
    private TextView carNo, carWeight, carOwner, carOwnerType, carPhone, carLicense;
    private ImageView carType;
    private TextView tvStartDate, tvEndDate;
    private TextView tvToll, cctualToll, lateFee, tollPayable, thisDiscount;
    private TextView payment, thisDeposit;
    private Button btnSure, btnPay, btnClear;
    private LinearLayout leftButtonLayout;
    private RelativeLayout carInfoRoot;
    private EditText carNoInput;
    private EditText carVinInput;
    private LinearLayout payEndDateLayout;
    private LinearLayout carNoInputLayout;
    private Dialog payDialog, paySuccessDialog, payFailedDialog, tipsDialog, paySureDialog;
    private InputView inputView;
    private PopupKeyboard popupKeyboard;
    private TextView alarmTips;

    /**
     * Written by the CcbPayResultListener (0 or -100) and by the payment picker's cancel button
     * (-50); onResume reads it to pick a result dialog and then puts it back to -1, and btn_pay
     * also resets it before each attempt.
     */
    private int payStatus = -1; //缴费结果状态 -1-初始值  0-缴费成功  -100-缴费失败  -50-取消支付

    /**
     * Chooses which response key the CcbPay listener reads for success: STATUS when true, SUCCESS
     * otherwise. Each payment option in payTypeSelectDialog sets it before the order is posted.
     */
    private boolean isWXPay = false;

    /**
     * Last plate number and 6-character VIN suffix accepted by btnSure; onResume and a pay-result
     * state of "1" reuse them to run fetchCarInfo again, and onResume skips that while either is
     * empty.
     */
    private String carInputNum;
    private String carVin;
    private String currentDate;
    /**
     * Filled in updateCarInfoUI as the last day of this or next year; showDatePiker uses it as the
     * picker's maximum and onDateSet refuses any pick after it.
     */
    private String endDate; //缴费截止日期

    /**
     * Measured once from carNoInputLayout on the first global layout pass; it stays 0 until then,
     * and showPopupWindow uses it as the width of the car list.
     */
    private int popupWindowWidth = 0; //popupwindow 的宽度

    /**
     * Parsed responses kept for processMessage: carInfoBean feeds bindCarList, while payInfoBean
     * supplies the amounts, task id and task type for the pay checks and the order. A failed fee
     * query sets payInfoBean back to null, which btn_pay tests.
     */
    private CarInfoBean carInfoBean;
    private PayInfoBean payInfoBean;
    /**
     * One listener shared by all four payment platforms; it only sets payStatus (plus a toast on
     * failure), so the screen reacts to the outcome later, in onResume.
     */
    private CcbPayResultListener listener; //建行支付回调的监听

    /**
     * Vehicles matched by the last lookup, replaced by each response list; selectCar is the entry
     * picked from it, either by the user in the popup list or as the only match.
     */
    private List<CarInfoBean.ResultDataBean.OutObjectBean> bindCarList = new ArrayList<>();
    private CarInfoBean.ResultDataBean.OutObjectBean selectCar;
    private PayResultBean payResultBean;

    //提交订单时的 IS_DEL 值
    private String isDel = "false";
    //是否锁定支付 true 锁定
    private boolean isLockPay = false;

    /**
     * Today's date parts, refreshed in each updateCarInfoUI; currentMonth is 1-based because 1 is
     * added to the 0-based Calendar.MONTH.
     */
    private int currentYear, currentMonth, currentDay;

    /**
     * Set by the payment picker just before postPayInfo and read again when
     * MSG_POST_ORDER_INFO_SUCCESS arrives; it holds one of the WX_PAY to UNION_PAY constants, and
     * 0 until a method is chosen.
     */
    private int payType = 0; //支付类型  1-微信  2-支付宝 3-龙支付

    /**
     * True while the VIN field has focus; when focus moves back to the plate field, that listener
     * calls hideInput once and clears the flag before opening the plate keyboard.
     */
    private boolean carVinsSelected = false; //车架号是否选中了

    /**
     * Result of the BASE_DATE comparison in updateCarInfoUI, which decides the year used for
     * endDate.
     */
    private boolean isGreaterThanBase = false; //当前时间是否大于基准日期

    /**
     * Inflates and wires the screen right away, so all views and listeners are ready once the
     * constructor returns.
     */
    public QuickPayView(Activity activity) {
        super(activity);
        initView(R.layout.activity_quick_pay);
    }

    @Override
    public void initView(int layoutId) {
        super.initView(layoutId);
        leftButtonLayout = view.findViewById(R.id.leftButtonLayout);
        carNoInput = view.findViewById(R.id.carNo_input);
        btnSure = view.findViewById(R.id.btnSure);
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
        inputView = view.findViewById(R.id.inputView);
        carNoInputLayout = view.findViewById(R.id.carNo_Input_layout);
        alarmTips = view.findViewById(R.id.alarmTips);
        carVinInput = view.findViewById(R.id.carCode_input);
        carPhone = view.findViewById(R.id.carPhone);
        carOwnerType = view.findViewById(R.id.carOwnerType);
        carLicense = view.findViewById(R.id.carLicense);

        // The plate field takes text only from the popup plate keyboard: API 21 and later keep
        // focus but suppress the system keyboard, older versions drop the input type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            carNoInput.setShowSoftInputOnFocus(false);
        } else {
            carNoInput.setInputType(InputType.TYPE_NULL);
        }

        // The popup keyboard is bound to inputView and its engine gets a local province name; its
        // key presses reach carNoInput through the listener added in initEvent, and
        // performFirstFieldView selects the first plate cell.
        popupKeyboard = new PopupKeyboard(context);
        popupKeyboard.attach(inputView, context);
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("海南省");
        inputView.performFirstFieldView();
        // Must come after popupKeyboard is created, because initEvent registers a listener on its
        // keyboard view.
        initEvent();
    }

    private void initEvent() {
        leftButtonLayout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        payEndDateLayout.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        carVinInput.setOnClickListener(this);

        // The width is read after the first layout, when getMeasuredWidth gives a real size; the
        // listener then removes itself so later layouts leave the value alone.
        carNoInputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                popupWindowWidth = carNoInputLayout.getMeasuredWidth();
                carNoInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //建行支付回调监听
        listener = new CcbPayResultListener() {

            @Override
            public void onSuccess(Map<String, String> response) {
                for (Map.Entry<String, String> entry : response.entrySet()) {
                    XjjLogManagerUtil.d(TAG, "CcbPayResultListener onSuccess key[" + entry.getKey() + "] value[" + entry.getValue() + "]");
                }

                // Success is a "Y" under STATUS on the CcbPayWechatPlatform path and under SUCCESS
                // on the others; any other value or a missing key counts as failure (-100).
                // Nothing is shown here, because onResume presents the outcome when the screen
                // comes back.
                if(isWXPay){

                    if("Y".equals(response.get("STATUS"))){
                        payStatus = 0;
                    }else{
                        payStatus = -100;
                    }
                }else{
                    if("Y".equals(response.get("SUCCESS"))){
                        payStatus = 0;
                    }else{
                        payStatus = -100;
                    }
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                XjjLogManagerUtil.e(TAG, "CcbPayResultListener onFailed[" + errorMsg + "]");
                // Marks failure so onResume shows the failure dialog, and shows the platform's
                // error text at once.
                payStatus = -100;
                makeToast(errorMsg);
            }
        };

        popupKeyboard.getKeyboardView().addKeyboardChangedListener(new OnKeyboardChangedListener() {

            @Override
            public void onTextKey(String text) {
                // Keys insert at the cursor, and input stops once the field holds 15 characters;
                // further keys are dropped without a message.
                Editable editText = carNoInput.getText();
                if (editText.toString().length() < 15) {
                    editText.insert(carNoInput.getSelectionStart(), text);
                }
            }

            @Override
            public void onDeleteKey() {
                // Removes the last character of the field whatever the cursor position; an empty
                // field is left as it is.
                Editable editText = carNoInput.getText();
                int start = editText.length();
                if (editText.length() > 0 && start > 0)
                    editText.delete(start - 1, start);

                if (editText.length() >= 7) {
                    inputView.updateNumber("琼A12345");
                }
            }

            @Override
            public void onConfirmKey() {
                // Confirming only stores the trimmed plate and closes the keyboard; the lookup
                // itself waits for btnSure. An empty field keeps the keyboard open and shows a
                // toast.
                carInputNum = carNoInput.getText().toString().trim();

                if (TextUtils.isEmpty(carInputNum)) {
                    makeToast("请先输入车牌号");
                    return;
                }

                popupKeyboard.dismiss(context);
            }

            @Override
            public void onKeyboardChanged(KeyboardEntry entry) {

            }
        });

        carVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                XjjLogManagerUtil.d(TAG, "carVinInput isFocus[" + isFocus + "]");
                // Gaining focus swaps the keyboards: the plate keyboard closes, the highlight
                // moves to the VIN field and showInput is called for its text entry, while
                // carVinsSelected records the switch.
                if(isFocus) {
                    carVinsSelected = true;
                    popupKeyboard.dismiss(context);
                    carNoInput.setBackgroundResource(R.drawable.input_normal_bg);
                    carVinInput.setBackgroundResource(R.drawable.input_selected_bg);
                    carVinInput.setCursorVisible(true);
                    showInput();
                }
            }
        });

        carNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                XjjLogManagerUtil.d(TAG, "carNoInput isFocus[" + isFocus + "]");
                // hideInput runs only when focus comes from the VIN field, then the plate keyboard
                // opens; losing focus shows the VIN cursor again, which this branch hides.
                if(isFocus) {
                    if(carVinsSelected) {
                        hideInput();
                        carVinsSelected = false;
                    }

                    carVinInput.setCursorVisible(false);
                    popupKeyboard.show(context);
                    carNoInput.setBackgroundResource(R.drawable.input_selected_bg);
                    carVinInput.setBackgroundResource(R.drawable.input_normal_bg);
                }else{
                    carVinInput.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.leftButtonLayout:
                finish();
                break;

            case R.id.btnSure:

                // Closes the system keyboard first, then validates a non-empty plate and a VIN
                // part of exactly 6 characters, so 5 and 7 characters both get the same toast.
                hideInput();

                carInputNum = carNoInput.getText().toString().trim();
                carVin = carVinInput.getText().toString().trim();

                if (TextUtils.isEmpty(carInputNum)) {
                    makeToast("请先输入车牌号");
                    return;
                }

                if (TextUtils.isEmpty(carVin)) {
                    makeToast("请输入6位车架号");
                    return;
                }

                if (!TextUtils.isEmpty(carVin) && carVin.length() < 6) {
                    makeToast("请输入6位车架号");
                    return;
                }

                if (!TextUtils.isEmpty(carVin) && carVin.length() > 6) {
                    makeToast("请输入6位车架号");
                    return;
                }

                // The lookup starts before the plate keyboard closes; its result comes back
                // through processMessage.
                fetchCarInfo(carInputNum, carVin);
                popupKeyboard.dismiss(context);
                break;

            case R.id.pay_end_date:

                // An empty end date means updateCarInfoUI found no payable period, so the picker
                // is not opened.
                if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    return;
                }

                showDatePiker();
                break;

            case R.id.btn_pay:
                payStatus = -1;

                // Checks run in this order: car not payable online, payment locked by another kind
                // of open task, no end date, a failed fee query, and finally an open order of this
                // app's own task type. Only the last one lets the user go on, through a
                // confirmation.
                if(!selectCar.isIS_PAY()){
                    showTipsDialog(selectCar.getCAR_NO() + " 暂不支持在线缴费，请您到柜台办理",0);
                    return;
                }

                if (isLockPay) {
                    showTipsDialog("该车上一笔缴费未完成，请回柜台处理。",0);
                    return;
                }

                if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    makeToast("明年费用请在12月26日再进行缴纳，谢谢");
                    return;
                }

                if (payInfoBean == null) {
                    makeToast("查询失败，请重试");
                    return;
                }

                //查询是否存在未完成的订单
                if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID())
                        && "FC01-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {

                    // Type 3 gives the tips dialog a cancel button and makes its OK open
                    // showPaySureDialog, so the user can still place a new order.
                    showTipsDialog("检测到该车存在一笔订单未完成，请确认未扣款，点击确定重新下单；若已扣款但订单未完成，请至就近征稽分局柜台咨询。",3);
                    return;
                }

                // With no open order, the confirmation dialog leads on to the payment method
                // picker.
                showPaySureDialog();
                break;

            case R.id.btn_clear:
                clearCarInfo();
                break;

            // Tapping the VIN field closes the plate keyboard; the focus listener handles the
            // system keyboard.
            case R.id.carCode_input:
                popupKeyboard.dismiss(context);
                break;

            case R.id.carNo_input:
                hideInput();
                popupKeyboard.show(context);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the screen to a blank lookup: both fields and the plate cells are emptied, the
     * result panel is hidden, and focus and highlight go to the plate field with its keyboard
     * open. carInputNum and carVin keep their last values, so onResume can still refetch with
     * them.
     */
    private void clearCarInfo(){
        carNoInput.setText("");
        carVinInput.setText("");
        inputView.updateNumber("");
        carInfoRoot.setVisibility(View.GONE);
        carNoInput.requestFocus();
        carNoInput.setBackgroundResource(R.drawable.input_selected_bg);
        carVinInput.setBackgroundResource(R.drawable.input_normal_bg);
        popupKeyboard.show(context);
        inputView.performFirstFieldView();
        carVinInput.setCursorVisible(false);
    }

    /**
     * Converts an amount string to hundredths by stripping $, ￥ and commas, then keeping at most
     * two decimals without rounding: "12" gives "1200", "12.5" gives "1250", "12.345" gives
     * "1234", "￥1,234.5" gives "123450". A trailing point as in "12." gives "1200", and an empty
     * string gives "0".
     */
    public static String changeY2F(String amount) {
        String currency = amount.replaceAll("\\$|\\￥|\\,", "");  //处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            // Exactly one decimal, so a zero is appended: "12.5" becomes "125" plus "0".
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

    //显示选择日历弹框
    public void showDatePiker() {
        // Opens the picker on the shown end date, bounded below by the start date and above by
        // endDate; Calendar months are 0-based and pass straight to DatePickerDialog. Any parse
        // failure, for example an empty field, is logged and no picker is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(tvEndDate.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            XjjLogManagerUtil.d(TAG, "showDatePiker year[" + calendar.get(Calendar.YEAR) + "] month[" + calendar.get(Calendar.MONTH) + "] " +
                    "day[" + calendar.get(Calendar.DAY_OF_MONTH) + "]");
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            Date endTime = sdf.parse(endDate);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);

            Date startTime = sdf.parse(tvStartDate.getText().toString());
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);
            dpd.setMinDate(startCalendar);
            dpd.setMaxDate(endCalendar);
            dpd.show(context.getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
            XjjLogManagerUtil.e(TAG, "showDatePiker Exception[" + e.getMessage() + "]");
        }

    }

    //更新车辆信息UI
    private void updateCarInfoUI() {
        // Fills the result panel from selectCar, then derives the default end date and starts the
        // fee query; when no end date can be set it hides the loading indicator itself, because no
        // query will.
        carInfoRoot.setVisibility(View.VISIBLE);
        carNo.setText(selectCar.getCAR_NO());
        carOwner.setText(selectCar.getCAR_OWNER());
        // A yellow plate description picks the yellow icon; any other value, including null, falls
        // back to the blue one.
        if ("黄色".equals(selectCar.getCAR_NO_COLOUR_DESC()))
            carType.setImageResource(R.drawable.icon_yellowboard);
        else
            carType.setImageResource(R.drawable.icon_blueboard);

        carWeight.setText(selectCar.getCAR_WEIGHT_DESC());

        carOwnerType.setText("车主类型：" + selectCar.getCAR_OWNER_TYPE());

        // Masks the middle of the number: the first 3 characters, four stars, then everything from
        // index 7, so 12345678901 is shown as 123****8901.
        String phone = selectCar.getCAR_PHONE();
        if (!StringUtils.isEmpty(phone)) {
            carPhone.setText("手机号码：" + phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            carPhone.setText("手机号码：");
        }

        // The credit code row is shown only when the car has one.
        if (!TextUtils.isEmpty(selectCar.getCAR_LICENSE())) {
            carLicense.setVisibility(View.VISIBLE);
            carLicense.setText("统一信用代码：" + selectCar.getCAR_LICENSE());

        } else {
            carLicense.setVisibility(View.GONE);
        }

        // PAY_SDATE may carry a time after a space; only the date part before it is shown and used
        // as the start date.
        tvStartDate.setText(selectCar.getPAY_SDATE().split(" ")[0]);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Built without zero padding, so month and day appear as single digits when below 10.
        currentDate = currentYear + "-" + currentMonth + "-" + currentDay;

        // The comparison result picks the year for endDate: true moves the limit to the end of
        // next year.
        isGreaterThanBase = DateUtil.compareTwoTime(currentYear + "-" + BASE_DATE, currentDate);
        if (isGreaterThanBase) {
            endDate = (currentYear + 1) + "-12-31";
        } else {
            endDate = currentYear + "-12-31";
        }

        // endTime is the last day of the current month, used as the default end date when
        // compareTwoTimeByDate gives a positive result for the start date against it.
        String endTime = DateUtil.getLastDateOfMonth(currentYear, currentMonth);

        long result = DateUtil.compareTwoTimeByDate(tvStartDate.getText().toString(), endTime);
        //缴费失败或取消支付时保留已选的截止日期
        if (payStatus != -100 && payStatus != -50) {
            if (result > 0) {
                tvEndDate.setText(endTime);
            } else {
                // Otherwise the end date becomes the last day of the start date's own month, read
                // from the yyyy-MM-dd start text; when endDate compares positive against that
                // month end, the field is emptied, which later blocks both the picker and the pay
                // button with a toast.
                int year_s = Integer.parseInt((tvStartDate.getText().toString().split("-"))[0]);
                int month_s = Integer.parseInt((tvStartDate.getText().toString().split("-"))[1]);

                String endTime_start = DateUtil.getLastDateOfMonth(year_s, month_s);
                long isNextYear = DateUtil.compareTwoTimeByDate(endDate, endTime_start);
                if (isNextYear > 0) {
                    tvEndDate.setText("");

                } else {
                    tvEndDate.setText(DateUtil.getLastDateOfMonth(year_s, month_s));
                }

            }
        }

        //调用查询接口，查询缴费信息
        if (!TextUtils.isEmpty(tvEndDate.getText().toString())) {
            queryPayInfo("true");
        }else{
            hideLoading();
        }
    }

    //更新查询到的缴费信息UI
    private void updatePayInfoUI() {
        // Every amount goes through doubleToString, so two decimals are always shown.
        tvToll.setText("￥ " + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + "元");
        cctualToll.setText(doubleToString(payInfoBean.getResultData().getREAL_MONEY()) + "元 [" + payInfoBean.getResultData().getPAY_STR() + "]");
        lateFee.setText(doubleToString(payInfoBean.getResultData().getOVER_MONEY()) + "元 [" + payInfoBean.getResultData().getOVER_DAY() + "天]");
        tollPayable.setText(doubleToString(payInfoBean.getResultData().getSHOULD_MONEY()) + "元");
        thisDiscount.setText(doubleToString(payInfoBean.getResultData().getDIS_MONEY()) + "元");
        payment.setText(doubleToString(payInfoBean.getResultData().getMIT_MONEY()) + "元");
        thisDeposit.setText(doubleToString(payInfoBean.getResultData().getREST_MONEY()) + "元");

        // An end date returned by the server replaces the one set locally; only its date part
        // before the space is used.
        if (!TextUtils.isEmpty(payInfoBean.getResultData().getPAY_EDATE())) {
            XjjLogManagerUtil.d(TAG, "updatePayInfoUI EDATE[" + payInfoBean.getResultData().getPAY_EDATE().split(" ")[0] + "]");
            tvEndDate.setText(payInfoBean.getResultData().getPAY_EDATE().split(" ")[0]);
        }

    }

    //显示搜索到的车信息（PopupWindow）
    private void showPopupWindow() {
        // Lists bindCarList just below the plate field, at the width measured in initEvent and 15
        // pixels down; the window is focusable and closes on an outside touch.
        View contentView = View.inflate(context, R.layout.popupwindow_view, null);
        ListView listView = contentView.findViewById(R.id.listView);
        SearchCarAdapter adapter = new SearchCarAdapter(context, bindCarList);
        listView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(contentView, popupWindowWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.update();
        popupWindow.showAsDropDown(carNoInputLayout, 0, 15);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Picking a row sets selectCar; a car that cannot be paid online gets a tips
                // dialog of type 0, whose OK reopens this list while several cars matched.
                selectCar = bindCarList.get(position);
                popupWindow.dismiss();

                if(!selectCar.isIS_PAY()){
                    showTipsDialog(selectCar.getCAR_NO() + " 暂不支持在线缴费，请您到柜台办理",0);
                }else{
                    updateCarInfoUI();
                }
            }
        });

    }

    @Override
    public void processMessage(Message msg) {
        XjjLogManagerUtil.d(TAG, "processMessage msg.what[" + msg.what + "]");
        switch (msg.what) {
            case MSG_FETCH_CAR_INFO_SUCCESS: //获取到车辆信息
                // The list is non-empty here, since fetchCarInfo posts success only for a
                // non-empty list. With several cars the user picks one; a single car goes straight
                // on, and on the updateCarInfoUI path the loading indicator stays up until that
                // method's query or hideLoading ends it.
                bindCarList = carInfoBean.getResultData().getOutObject();
                if (bindCarList != null) {
                    if (bindCarList.size() > 1) {
                        //弹出车辆信息框
                        hideLoading();
                        showPopupWindow();
                    } else {
                        selectCar = bindCarList.get(0);
                        if(selectCar.isIS_PAY()) {
                            updateCarInfoUI();
                        }else{
                            hideLoading();
                            // A single car that cannot be paid online shows its ERR_MSG instead of
                            // the panel.
                            showTipsDialog(selectCar.getCAR_NO() + " " + selectCar.getERR_MSG(),0);
                        }
                    }
                }
                break;

            case MSG_QUERY_PAY_INFO_SUCCESS: //获取到查询缴费信息
                hideLoading();
                //判断是否有订单
                if (!TextUtils.isEmpty(payInfoBean.getResultData().getTASK_ID())) {
                    // An open order of this app's own task type is checked with queryPayResult and
                    // does not lock payment; any other open task type locks payment and shows
                    // alarmTips until a later query finds no task.
                    if ("FC01-NETPAY-01".equals(payInfoBean.getResultData().getTASK_TYPE())) {
                        alarmTips.setVisibility(View.GONE);
                        isLockPay = false;
                        queryPayResult();

                    } else {
                        //其他类型的未完成订单，锁定支付，提示回柜台处理
                        alarmTips.setVisibility(View.VISIBLE);
                        isLockPay = true;
                    }
                } else {
                    alarmTips.setVisibility(View.GONE);
                    isLockPay = false;
                }
                // The amounts are shown in every branch, locked or not.
                updatePayInfoUI();
                break;

            case MSG_FETCH_CAR_INFO_FAILED: //获取到车辆信息失败
                hideLoading();
                // An empty or missing text falls back to a default retry message.
                String failedMsg = (String) msg.obj;
                if (TextUtils.isEmpty(failedMsg)) {
                    makeToast("处理失败，请重试");
                } else {
                    makeToast(failedMsg);
                }
                break;

            case MSG_QUERY_PAY_INFO_FAILED: //查询缴费信息失败
                hideLoading();
                // Clearing payInfoBean makes btn_pay stop with a retry toast instead of using
                // amounts from an earlier query.
                payInfoBean = null;
                String failedMsg_q = (String) msg.obj;
                if (TextUtils.isEmpty(failedMsg_q)) {
                    makeToast("查询失败，请重试");
                } else {
                    makeToast(failedMsg_q);
                }
                break;

            case MSG_POST_ORDER_INFO_FAILED:
                hideLoading();
                String failedMsg_p = (String) msg.obj;
                if (TextUtils.isEmpty(failedMsg_p)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    makeToast(failedMsg_p);
                }
                break;

            case MSG_POST_ORDER_INFO_SUCCESS:
                hideLoading();
                // obj holds the Base64-decoded payParams from postPayInfo; payType, set when the
                // method was picked, chooses the platform, and a value outside the four constants
                // starts no payment.
                String payParams = (String) msg.obj;
                if (TextUtils.isEmpty(payParams)) {
                    makeToast("生成订单失败，请重试");
                } else {
                    if (payType == WX_PAY) {
                        wxPay(payParams);
                    } else if (payType == ZFB_PAY) {
                        aliPay(payParams);
                    } else if (payType == CARD_PAY) {
                        ccbPay(payParams);
                    } else if (payType == UNION_PAY) {
                        ccbPayUnion(payParams);
                    }
                }
                break;

            case MSG_QUERY_PAY_RESULT_SUCCESS:
                hideLoading();
                // Only the first record's state is read: "0" marks the next order to be sent with
                // IS_DEL "true", "1" reruns the car lookup so the screen refreshes, and any other
                // state leaves IS_DEL "false".
                if (payResultBean.getResultData() != null) {
                    String state = payResultBean.getResultData().getOutObject().get(0).getState();
                    if ("0".equals(state)) {
                        isDel = "true";
                    } else if ("1".equals(state)) {
                        isDel = "false";
                        fetchCarInfo(carInputNum, carVin);
                    } else {
                        isDel = "false";
                    }

                }
                break;

            case MSG_QUERY_PAY_RESULT_FAILED:
                hideLoading();
                String queryFailedMsg_p = (String) msg.obj;
                if (TextUtils.isEmpty(queryFailedMsg_p)) {
                    makeToast("处理失败");
                } else {
                    makeToast(queryFailedMsg_p);
                }

                // Type 2 is neither 0 nor 3, so the dialog's OK button only closes it.
                showTipsDialog("您还有上一笔订单未处理完成，需先处理了才能继续新的缴费。",2);
                break;
        }
    }

    //获取车辆信息
    private void fetchCarInfo(String carNo, String carVin) {
        // Builds an unpaged search with two equality filters, CAR_NO and CAR_VIN6, serializes it
        // with Gson and posts it; the callback parses ResultData into carInfoBean.
        String url = GlobalValue.ROOT_CONTEXT + "CarManagePlugin/C_CAR/Search_C_CAR_Interface_no.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();

        //查询带字段过滤
        SearchBean.InObjectBean.FiltersBean filter = new SearchBean.InObjectBean.FiltersBean();
        filter.setPropertyName("CAR_NO");

        List<String> ecList = new ArrayList<>();
        ecList.add(carNo);
        filter.setEqValues(ecList);

        //车架号后6位过滤
        SearchBean.InObjectBean.FiltersBean filterVIN = new SearchBean.InObjectBean.FiltersBean();
        filterVIN.setPropertyName("CAR_VIN6");

        List<String> ecListVIN = new ArrayList<>();
        ecListVIN.add(carVin);
        filterVIN.setEqValues(ecListVIN);

        List<SearchBean.InObjectBean.FiltersBean> listFB = new ArrayList<>();
        listFB.add(filter);
        listFB.add(filterVIN);

        inObjectBean.setFilters(listFB);

        searchBean.setInObject(inObjectBean);

        Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);

        XjjLogManagerUtil.d(TAG, "fetchCarInfo reqJson[" + reqJson + "]");

        showLoading("正在获取车辆信息...");
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {

                    @Override
                    public void onSuccess(String response) {
                        XjjLogManagerUtil.d(TAG, "fetchCarInfo onSuccess result[" + response + "]");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A ResultCode of 0 with an empty car list still counts as failure,
                            // with its own message; a non-zero code shows the server's ResultMsg,
                            // and a parse exception shows a generic retry text.
                            if (jsonObject.getInt("ResultCode") == 0) {
                                carInfoBean = gson.fromJson(jsonObject.getString("ResultData"), CarInfoBean.class);

                                //判断车辆信息是否为空
                                if (carInfoBean.getResultData().getOutObject() != null && carInfoBean.getResultData().getOutObject().size() > 0) {
                                    sendMessage(MSG_FETCH_CAR_INFO_SUCCESS);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_FETCH_CAR_INFO_FAILED;
                                    msg.obj = "该车无相关信息，请重试或换一辆车";
                                    sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_FETCH_CAR_INFO_FAILED;
                                msg.obj = jsonObject.getString("ResultMsg");
                                sendMessage(msg);
                            }
                        } catch (Exception e) {
                            XjjLogManagerUtil.e(TAG, "fetchCarInfo Exception[" + e.getMessage() + "]");

                            Message msg = new Message();
                            msg.what = MSG_FETCH_CAR_INFO_FAILED;
                            msg.obj = "处理失败，请重试";
                            sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                        XjjLogManagerUtil.e(TAG, "onError errorMsg[" + throwable.toString() + "]");

                        Message msg = new Message();
                        msg.what = MSG_FETCH_CAR_INFO_FAILED;
                        msg.obj = throwable.message;
                        sendMessage(msg);
                    }
                });

    }

    //查询缴费信息
    private void queryPayInfo(String isSett) {
        // Sends the selected CAR_ID with the start and end dates as currently displayed, so
        // tvEndDate must already hold the wanted end date when this is called.
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_NORMAL/Fun_Search_F_C_NORMAL_NEW_Interface_no.do";

        Map<String, String> params = new HashMap<>();
        params.put("CAR_ID", selectCar.getCAR_ID());
        params.put("PAY_SDATE", tvStartDate.getText().toString());
        params.put("PAY_EDATE", tvEndDate.getText().toString());
        params.put("IS_SETT", isSett);
        Gson gson = new Gson();
        String reqJson = gson.toJson(params);
        XjjLogManagerUtil.d(TAG, "queryPayInfo reqJson[" + reqJson + "]");

        showLoading("正在查询缴费信息...");
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(gson.toJson(reqJson), new OnRespondCallback() {

                    @Override
                    public void onSuccess(String response) {
                        XjjLogManagerUtil.d(TAG, "queryPayInfo onSuccess result[" + response + "]");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success needs both the outer ResultCode 0 with a non-null ResultData
                            // and an inner PayInfoBean result code of 0; payInfoBean is assigned
                            // before the inner check, and the failed message then clears it again.
                            if (jsonObject.getInt("ResultCode") == 0 && !jsonObject.isNull("ResultData")) {
                                payInfoBean = gson.fromJson(jsonObject.getString("ResultData"), PayInfoBean.class);
                                if (payInfoBean.getResultCode() == 0) {
                                    sendMessage(MSG_QUERY_PAY_INFO_SUCCESS);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_QUERY_PAY_INFO_FAILED;
                                    msg.obj = payInfoBean.getResultMsg();
                                    sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_QUERY_PAY_INFO_FAILED;
                                msg.obj = jsonObject.getString("ResultMsg");
                                sendMessage(msg);
                            }
                        } catch (Exception e) {
                            XjjLogManagerUtil.e(TAG, "queryPayInfo Exception[" + e.getMessage() + "]");

                            Message msg = new Message();
                            msg.what = MSG_QUERY_PAY_INFO_FAILED;
                            msg.obj = "没有查询到缴费信息，请重试";
                            sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                        XjjLogManagerUtil.e(TAG, "queryPayInfo onError errorMsg[" + throwable.toString() + "]");
                        Message msg = new Message();
                        msg.what = MSG_QUERY_PAY_INFO_FAILED;
                        msg.obj = throwable.message;
                        sendMessage(msg);
                    }
                });
    }

    //日期选择回调
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            // Rebuilds a date from the picker's 0-based month: month index 2, day 5 gives
            // "...-3-5", which the parse and format below turn into "...-03-05" to match the
            // yyyy-MM-dd fields.
            String dateStr = year + "-" + (month + 1) + "-" + day;

            calendar.setTime(sdf.parse(dateStr));
            String timeStr = sdf.format(calendar.getTime());

            // A date after endDate is refused with a toast; otherwise setPayEndDate checks it
            // against the start date and the fee query runs again with IS_SETT "false".
            boolean isAfter = DateUtil.compareTwoTime(endDate, timeStr);
            if (isAfter) {
                makeToast("抱歉，缴费截止日期不能大于 " + endDate + "，请重新选择，谢谢~~");
            } else {
                setPayEndDate(tvStartDate.getText().toString(), timeStr);
                queryPayInfo("false");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Accepts an end date equal to the start date or one for which DateUtil.compareTwoTime(start,
     * end) is true; anything else only shows a toast and leaves tvEndDate as it was.
     */
    private void setPayEndDate(String startTime, String endTime) {
        boolean result = DateUtil.equalsTime(startTime, endTime);

        boolean result1 = DateUtil.compareTwoTime(startTime, endTime);

        if (result || result1) {
            tvEndDate.setText(endTime);
        } else {
            makeToast("抱歉，截止日期要大于开始日期噢，请您重新选择缴费截止日期，谢谢~~");
        }
    }

    //生成订单
    private void postPayInfo(String amount) {

        // amount is the hundredths string made by changeY2F from SUM_MONEY.
        XjjLogManagerUtil.d(TAG, "postPayInfo orderAmount[" + amount + "]");

        String url = GlobalValue.ROOT_CONTEXT + "Interface/order/OnCreateOrderAndTask_no.do";

        PayInfoPostBean payInfoPostBean = new PayInfoPostBean();
        // TASK_ID carries any open task found by the last fee query, and the task type is this
        // app's own, the same one the pay checks and processMessage look for.
        payInfoPostBean.setTASK_ID(payInfoBean.getResultData().getTASK_ID());
        payInfoPostBean.setCAR_ID(selectCar.getCAR_ID());
        payInfoPostBean.setTASK_TYPE("FC01-NETPAY-01");
        payInfoPostBean.setPAY_SDATE(tvStartDate.getText().toString());
        payInfoPostBean.setPAY_EDATE(tvEndDate.getText().toString());
        // IS_DEL is "true" only after queryPayResult reported state "0" for the open task;
        // onResume and the other states put it back to "false".
        payInfoPostBean.setIS_DEL(isDel);
        payInfoPostBean.setSERIAL("android");
        payInfoPostBean.setTERMINAL_TYPE("app");
        // The account is the phone number of the selected car.
        payInfoPostBean.setUSER_ACCOUNT(selectCar.getCAR_PHONE());

        PayInfoPostBean.PayDataBan payDataBan = new PayInfoPostBean.PayDataBan();
        payDataBan.setVersion("2.0");
        payDataBan.setCharset("UTF-8");
        payDataBan.setSignMethod("MD5");
        payDataBan.setPayType("B2C");
        payDataBan.setTransType("01");
        payDataBan.setMerId("1000000001");
        payDataBan.setOrderAmount(String.valueOf(amount));
        payDataBan.setOrderCurrency("156");
        payDataBan.setDefaultBankNumber("105");
        payDataBan.setMerReserved2(selectCar.getCAR_ID());
        // MerReserved3 tags the order with a code per payment method; the two bank-card methods
        // share one code, and payType 0 sets none.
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
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {

                    @Override
                    public void onSuccess(String response) {
                        XjjLogManagerUtil.d(TAG, "postPayInfo onSuccess result[" + response + "]");

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("ResultCode") == 0) {
                                String resultData = jsonObject.getString("ResultData");
                                if (!TextUtils.isEmpty(resultData)) {
                                    // ResultData is a query string; the value after "&payParams="
                                    // up to the next "&" is Base64-decoded into the platform
                                    // parameters. Without that marker array[1] throws, and the
                                    // catch posts a failure without text, so the generic toast
                                    // appears.
                                    String[] array = resultData.split("&payParams=");
                                    String params = array[1].split("&")[0];
                                    params = new String(Base64.decode(params.getBytes(), Base64.DEFAULT));
                                    Message msg = new Message();
                                    msg.what = MSG_POST_ORDER_INFO_SUCCESS;
                                    msg.obj = params;
                                    sendMessage(msg);
                                } else {
                                    sendMessage(MSG_POST_ORDER_INFO_FAILED);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_POST_ORDER_INFO_FAILED;
                                msg.obj = jsonObject.getString("ResultMsg");
                                sendMessage(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMessage(MSG_POST_ORDER_INFO_FAILED);
                            XjjLogManagerUtil.e(TAG, "postPayInfo Exception[" + e.getMessage() + "]");
                        }

                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                        Message msg = new Message();
                        msg.what = MSG_POST_ORDER_INFO_FAILED;
                        msg.obj = throwable.message;
                        sendMessage(msg);
                        XjjLogManagerUtil.e(TAG, "postPayInfo onError errorMsg[" + throwable.toString() + "]");
                    }
                });

    }

    //查询缴费结果
    private void queryPayResult() {

        // Searches this car's tasks with TASK_STAUS "FC" and IS_DEL "false", unpaged, and keeps
        // the parsed ResultData in payResultBean for processMessage.
        String url = GlobalValue.ROOT_CONTEXT + "FeeManagePlugin/F_C_NORMAL/NetPay_COMP_F_C_NORMAL.do";
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();

        SearchBean.InObjectBean.FiltersBean filter = new SearchBean.InObjectBean.FiltersBean();
        filter.setPropertyName("CAR_ID");

        List<String> ecList = new ArrayList<>();
        ecList.add(selectCar.getCAR_ID());

        filter.setEqValues(ecList);


        SearchBean.InObjectBean.FiltersBean filterStatus = new SearchBean.InObjectBean.FiltersBean();
        filterStatus.setPropertyName("TASK_STAUS");
        List<String> statusList = new ArrayList<>();
        statusList.add("FC");//只查询FC
        filterStatus.setEqValues(statusList);


        SearchBean.InObjectBean.FiltersBean del = new SearchBean.InObjectBean.FiltersBean();
        del.setPropertyName("IS_DEL");
        List<String> delList = new ArrayList<>();
        delList.add("false");//只查询is_del=false
        del.setEqValues(delList);


        List<SearchBean.InObjectBean.FiltersBean> listFB = new ArrayList<>();
        listFB.add(filter);
        listFB.add(filterStatus);
        listFB.add(del);

        inObjectBean.setFilters(listFB);
        searchBean.setInObject(inObjectBean);
        final Gson gson = new Gson();
        String reqJson = gson.toJson(searchBean);

        XjjLogManagerUtil.d(TAG, "queryPayResult reqJson[" + reqJson + "]");

        showLoading("正在处理...");
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(reqJson, new OnRespondCallback() {

                    @Override
                    public void onSuccess(String response) {
                        XjjLogManagerUtil.d(TAG, "queryPayResult onSuccess result[" + response + "]");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("ResultCode") == 0 && !jsonObject.isNull("ResultData")) {
                                payResultBean = gson.fromJson(jsonObject.getString("ResultData"), PayResultBean.class);
                                Message msg = new Message();
                                msg.what = MSG_QUERY_PAY_RESULT_SUCCESS;
                                sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_QUERY_PAY_RESULT_FAILED;
                                msg.obj = jsonObject.getString("ResultMsg");
                                sendMessage(msg);
                            }

                        } catch (Exception e) {
                            // Parse failures post the failed code without text, which still ends
                            // in the open-order tips dialog.
                            sendMessage(MSG_QUERY_PAY_RESULT_FAILED);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                        XjjLogManagerUtil.d(TAG, "queryPayResult onError errorMsg[" + throwable.toString() + "]");
                        Message msg = new Message();
                        msg.what = MSG_QUERY_PAY_RESULT_FAILED;
                        msg.obj = throwable.message;
                        sendMessage(msg);
                    }
                });
    }

    //支付方式选择
    private void payTypeSelectDialog() {

        // The dialog object is reused across calls, but its content is inflated afresh each time;
        // the listeners below are bound to this inflated copy, which is why it is set as content
        // after the resource id.
        if (payDialog == null) {
            payDialog = new Dialog(context, R.style.MyDialog);//创建Dialog并设置样式主题
        }
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setCancelable(true);
        payDialog.show();
        payDialog.getWindow().setContentView(R.layout.pay_dialog_view);

        View view = LayoutInflater.from(context).inflate(R.layout.pay_dialog_view, null);
        payDialog.getWindow().setContentView(view);

        TextView tvWXPay = view.findViewById(R.id.wxPay);
        TextView tvAliPay = view.findViewById(R.id.aLiPay);
        TextView tvCcbPay = view.findViewById(R.id.ccbPay);
        TextView tvCcbPayUnion = view.findViewById(R.id.ccbPayUnion);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);

        // Each option sets isWXPay and payType before postPayInfo, because the listener and the
        // MSG_POST_ORDER_INFO_SUCCESS branch read them later; the amount is SUM_MONEY turned into
        // a hundredths string.
        tvWXPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWXPay = true;
                payType = WX_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        tvAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWXPay = false;
                payType = ZFB_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        tvCcbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWXPay = false;
                payType = CARD_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        tvCcbPayUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWXPay = false;
                payType = UNION_PAY;
                postPayInfo(changeY2F(String.valueOf(payInfoBean.getResultData().getSUM_MONEY())));
                payDialog.dismiss();
            }
        });

        // Cancel records -50 in payStatus and places no order.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                payStatus = -50;
            }
        });

        // Slides up from the bottom at full width, with height fitted to its content.
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    //缴费成功提示
    private void showPaySuccessDialog() {

        // Not cancelable, so one of its buttons must be used: btn_pay clears the form for another
        // car, btn_cancel closes the screen.
        if (paySuccessDialog == null)
            paySuccessDialog = new Dialog(context, R.style.MyDialog);//创建Dialog并设置样式主题
        paySuccessDialog.setCanceledOnTouchOutside(false);
        paySuccessDialog.setCancelable(false);
        paySuccessDialog.show();
        paySuccessDialog.getWindow().setContentView(R.layout.pay_success_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.pay_success_dialog, null);
        paySuccessDialog.getWindow().setContentView(view);

        TextView tvMsg = view.findViewById(R.id.pay_success_info);
        // The amount comes from the last fee query, formatted with two decimals.
        tvMsg.setText("您已成功为 " + selectCar.getCAR_NO() + " 缴费 " + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + " 元");
        Button btnPay = view.findViewById(R.id.btn_pay);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCarInfo();
                paySuccessDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                paySuccessDialog.dismiss();
            }
        });

        Window window = paySuccessDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

    }

    //缴费失败提示
    private void showPayFailedDialog() {

        // Not cancelable; btn_pay only closes the dialog so the user can try again, btn_cancel
        // closes the screen.
        if (payFailedDialog == null)
            payFailedDialog = new Dialog(context, R.style.MyDialog);//创建Dialog并设置样式主题
        payFailedDialog.setCanceledOnTouchOutside(false);
        payFailedDialog.setCancelable(false);
        payFailedDialog.show();
        payFailedDialog.getWindow().setContentView(R.layout.pay_failed_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.pay_failed_dialog, null);
        payFailedDialog.getWindow().setContentView(view);

        Button btnPay = view.findViewById(R.id.btn_pay);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payFailedDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                payFailedDialog.dismiss();
            }
        });

        Window window = payFailedDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

    }

    //微信支付
    private void wxPay(String payParams) {

        // Each platform gets the shared listener and the decoded payParams; pay() hands control to
        // the payment flow, and the outcome comes back through that listener.
        Platform wxPayPlatform = new CcbPayWechatPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(payParams)
                .build();

        wxPayPlatform.pay();

    }

    //支付宝支付
    private void aliPay(String payParams) {

        Platform aliPayPlatform = new CcbPayAliPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(payParams)
                .build();

        aliPayPlatform.pay();

    }

    //银联支付
    private void ccbPay(String payParams) {

        // Unlike the other three, this platform is asked for the APP_OR_H5_PAY style.
        Platform ccbPayPlatform = new CcbPayPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(payParams)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();

        ccbPayPlatform.pay();
    }

    //龙支付
    private void ccbPayUnion(String payParams) {

        Platform platform = new CcbPayUnionPlatform.Builder()
                .setActivity(context)
                .setListener(listener)
                .setParams(payParams)
                .build();

        platform.pay();

    }

    /**
     * Runs when the screen comes back, including after a payment flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        XjjLogManagerUtil.d(TAG, "onResume payStatus[" + payStatus + "]");

        // A recorded success or failure shows its dialog once; -1 and -50 show nothing.
        if (payStatus == 0) {
            showPaySuccessDialog();
        } else if (payStatus == -100) {
            showPayFailedDialog();
        }

        // Resets the order flag and payment status, then, when a plate and VIN were searched
        // before, fetches the car again so the panel shows current data.
        isDel = "false";
        payStatus = -1;

        if (!TextUtils.isEmpty(carInputNum) && !TextUtils.isEmpty(carVin)) {
            fetchCarInfo(carInputNum, carVin);
        }
    }

    /**
     * Formats with exactly two decimals: 12.5 gives "12.50", 3 gives "3.00".
     */
    public String doubleToString(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    /**
     * Creates a new dialog each call. Type 3 shows a cancel button and makes OK open
     * showPaySureDialog; type 0 makes OK reopen the car list when more than one car matched; other
     * types just close.
     */
    public void showTipsDialog(String tipsStr,final int type){

        tipsDialog = new Dialog(context, R.style.MyDialog);//创建Dialog并设置样式主题
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setCancelable(false);
        tipsDialog.show();
        tipsDialog.getWindow().setContentView(R.layout.one_button_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.one_button_dialog, null);
        tipsDialog.getWindow().setContentView(view);
        tipsDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        TextView tvTips=view.findViewById(R.id.tv_tips);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        if(type == 3){
            btn_cancel.setVisibility(View.VISIBLE);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }

        tvTips.setText(tipsStr);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                if(type == 0 && bindCarList.size() > 1){
                    showPopupWindow();
                }else if(type == 3){
                    showPaySureDialog();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });

        Window window = tipsDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
    /**
     * Shows the invoice type, title, phone and credit code with the date range and SUM_MONEY; the
     * phone is shown in full here, unlike in the masked panel. Pay opens the method picker, cancel
     * only closes.
     */
    private void showPaySureDialog(){

        paySureDialog = new Dialog(context, R.style.MyDialog);//创建Dialog并设置样式主题
        paySureDialog.setCanceledOnTouchOutside(false);
        paySureDialog.setCancelable(false);
        paySureDialog.show();
        paySureDialog.getWindow().setContentView(R.layout.pay_sure_dialog_view);

        View view = LayoutInflater.from(context).inflate(R.layout.pay_sure_dialog_view, null);
        paySureDialog.getWindow().setContentView(view);
        paySureDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        TextView tvContent=view.findViewById(R.id.tv_content);
        Button btnPay = view.findViewById(R.id.btn_pay);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        TextView tv_carOwnerType = view.findViewById(R.id.tv_carOwnerType);
        TextView tv_carPayName = view.findViewById(R.id.tv_carPayName);
        TextView tv_carPhone = view.findViewById(R.id.tv_carPhone);
        TextView tv_carLicense = view.findViewById(R.id.tv_carLicense);

        tv_carOwnerType.setText("发票类型："+selectCar.getCAR_OWNER_TYPE());
        tv_carPayName.setText("发票抬头："+selectCar.getCAR_PAY_NAME());
        tv_carPhone.setText("手机号码："+selectCar.getCAR_PHONE());
        tv_carLicense.setText("统一信用代码："+selectCar.getCAR_LICENSE());

        tvContent.setText("您将为 "+ selectCar.getCAR_NO() +
                " 缴纳 " + tvStartDate.getText() + " 至 " + tvEndDate.getText() + " 通行附加费" + doubleToString(payInfoBean.getResultData().getSUM_MONEY()) + "元。");

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paySureDialog.dismiss();
                payTypeSelectDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paySureDialog.dismiss();
            }
        });

        Window window = paySureDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }

    /**
     * Dismisses every kept dialog and drops the references so none of them outlives the screen.
     */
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
