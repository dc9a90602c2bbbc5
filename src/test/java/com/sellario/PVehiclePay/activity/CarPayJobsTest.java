package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static com.sellario.PVehiclePay.AppTestSupport.shownViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.google.gson.JsonObject;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.base.BaseView;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Paying the toll surcharge, against the backend stand-in. Its bank pay answers unpaid;
 * the one paid answer here is given by the test itself, to the screen's pay listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPayJobsTest {

    private static final String PENDING = "检测到该车存在一笔订单未完成，请确认未扣款，点击确定重新下单；若已扣款但订单未完成，请至就近征稽分局柜台咨询。";

    private ActivityController<? extends Activity> controller;
    /** Whether the last pay() was asked to confirm a pending order of the car first. */
    private boolean pendingAsked;
    private Activity a;

    /** Closes the screen, which also drops the loading dialog its views share. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** A bound car, its panels, confirm, pay type, order; unpaid, and the retry refetches. */
    @Test
    public void paysBoundLocalCar() throws Exception {
        start(LocalCarPayActivity.class, true);
        assertTrue(idleUntil(() -> !loading(), 5000));
        // the bound cars pop up from the car selector
        a.findViewById(R.id.car_sel).performClick();
        ListView cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        cars.performItemClick(null, 0, 0);
        awaitCar("琼A12345");
        assertEquals("手机号码：138****0000", text(R.id.carPhone));
        String start = LocalDate.now().minusDays(20).toString();
        assertEquals(start, text(R.id.tv_start_date));
        String end = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString();
        assertEquals(end, text(R.id.tv_end_date));
        String sum = sum();

        JsonObject order = pay("建设银行支付", "您将为 琼A12345 缴纳 " + start + " 至 " + end + " 通行附加费" + sum + "元。");
        backFromBank();
        await("缴费失败");
        assertEquals("FC01-NETPAY-01", order.get("TASK_TYPE").getAsString());
        assertEquals("13800000000", order.get("USER_ACCOUNT").getAsString());
        assertEquals("P-Y-03", order.getAsJsonObject("NETPAY_DATA").get("merReserved3").getAsString());
        // the failure dialog's retry fetches the car again
        tap("重新缴费");
        assertEquals("正在获取车辆信息...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoText)).getText().toString());
    }

    /** No login; plate on the plate keyboard and VIN6, then the order for the car's phone. */
    @Test
    public void quickPaysCarByPlateAndVin() throws Exception {
        quickPay("琼B66666", "654321");
        awaitCar("琼B66666");
        JsonObject order = pay("支付宝支付", null);
        backFromBank();
        await("缴费失败");
        assertEquals("13900000002", order.get("USER_ACCOUNT").getAsString());
        assertEquals("P-Y-01", order.getAsJsonObject("NETPAY_DATA").get("merReserved3").getAsString());
    }

    /** Plate only, end date three days ago, the fee detail dialog, an FC05 order. */
    @Test
    public void paysOtherProvinceCar() throws Exception {
        start(OtherProvincesCarPayActivity.class, true);
        typePlate("粤B12345");
        tap("查询");
        awaitCar("粤B12345");
        assertEquals(LocalDate.now().minusDays(3).toString(), text(R.id.tv_end_date));
        // the "明细" link of the mitigation amount lists MIT_LIST
        Spanned payment = (Spanned) ((TextView) a.findViewById(R.id.payment)).getText();
        payment.getSpans(0, payment.length(), ClickableSpan.class)[0].onClick(a.findViewById(R.id.payment));
        await("绿色通道减免：");
        showingDialog("绿色通道减免：").dismiss();
        JsonObject order = pay("银联支付", null);
        backFromBank();
        await("缴费失败");
        assertEquals("FC05-NETPAY-01", order.get("TASK_TYPE").getAsString());
        assertEquals("W0001", order.get("CAR_ID").getAsString());
    }

    /**
     * The picker's limits; a date past the cap (12-31, of next year after 12-25) or before the
     * start is refused.
     */
    @Test
    public void endDateIsCappedAndNotBeforeStart() throws Exception {
        quickPay("琼A12345", "123456");
        awaitCar("琼A12345");
        LocalDate start = LocalDate.parse(text(R.id.tv_start_date));
        LocalDate today = LocalDate.now();
        // after 12-25 the next year may be paid too
        String cap = (today.isAfter(LocalDate.of(today.getYear(), 12, 25)) ? today.getYear() + 1 : today.getYear()) + "-12-31";
        DatePickerDialog picker = pickEndDate(start.plusDays(1));
        assertEquals(cap, day(picker.getMaxDate()));
        assertEquals(start.toString(), day(picker.getMinDate()));
        awaitCar("琼A12345");
        assertEquals(start.plusDays(1).toString(), text(R.id.tv_end_date));

        pickEndDate(LocalDate.parse(cap).plusDays(1));
        assertEquals("抱歉，缴费截止日期不能大于 " + cap + "，请重新选择，谢谢~~", ShadowToast.getTextOfLatestToast());
        pickEndDate(start.minusDays(1));
        assertEquals("抱歉，截止日期要大于开始日期噢，请您重新选择缴费截止日期，谢谢~~", ShadowToast.getTextOfLatestToast());
        awaitCar("琼A12345");
        assertEquals(start.plusDays(1).toString(), text(R.id.tv_end_date));
    }

    /** TASK_ID/TASK_TYPE of the fee query and the NetPay_COMP state decide what paying does. */
    @Test
    public void pendingOrders() throws Exception {
        // a task of another type (a counter task) locks paying
        quickPay("琼A54321", "765432");
        awaitCar("琼A54321");
        assertTrue(a.findViewById(R.id.alarmTips).isShown());
        a.findViewById(R.id.btn_pay).performClick();
        await("该车上一笔缴费未完成，请回柜台处理。");
        tap("确定");

        // an unpaid order of the app's own type is given up (IS_DEL) for a new one, here paid
        quickPay("琼B66666", "654321");
        awaitCar("琼B66666");
        JsonObject unpaid = pay("微信支付", null);
        backFromBank();
        tap("重新缴费");
        awaitCar("琼B66666");
        pay("微信支付", null);
        assertTrue(pendingAsked);
        // sent with IS_DEL "true", the new order has replaced the unpaid one
        for (JsonObject task : backend().orders()) {
            if (task.get("TASK_ID").equals(unpaid.get("TASK_ID"))) {
                assertEquals("true", task.get("IS_DEL").getAsString());
            }
        }
        bankAnswersPaid("STATUS");
        backFromBank();
        await("您已成功为 琼B66666 缴费 " + sum() + " 元");
    }

    /**
     * Two cars of one plate and VIN6: the popup lists both and the picked one gets its panel and
     * fee. A car paid past the end-date cap gets no end date; picking a date and paying are refused.
     */
    @Test
    public void quickPayOfSeveralCars() throws Exception {
        quickPay("琼D24680", "246800");
        ListView cars = carPopup();
        assertEquals(2, cars.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = cars.getAdapter().getView(i, null, cars);
            assertEquals(i == 0 ? "陈一" : "海南预缴物流有限公司", ((TextView) row.findViewById(R.id.carOwner)).getText().toString());
        }
        assertEquals("吨位：5吨", ((TextView) cars.getAdapter().getView(1, null, cars).findViewById(R.id.carWeight)).getText().toString());
        cars.performItemClick(null, 0, 0);
        awaitCar("琼D24680");
        assertEquals("陈一", text(R.id.carOwner));
        LocalDate end = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        long days = LocalDate.now().minusDays(5).until(end, ChronoUnit.DAYS) + 1;
        // 2 tons at 0.5 yuan a ton and day
        assertEquals(days + ".00元 [" + days + "天]", text(R.id.cctual_toll));

        quickPay("琼D24680", "246800");
        carPopup().performItemClick(null, 1, 1);
        assertTrue(idleUntil(() -> "海南预缴物流有限公司".equals(text(R.id.carOwner)) && !loading(), 5000));
        assertEquals("车主类型：企业", text(R.id.carOwnerType));
        assertEquals("手机号码：139****0007", text(R.id.carPhone));
        assertEquals("", text(R.id.tv_end_date));
        int orders = backend().orders().size();
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.pay_end_date).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("明年费用请在12月26日再进行缴纳，谢谢", ShadowToast.getTextOfLatestToast());
        a.getFragmentManager().executePendingTransactions();
        assertEquals(null, a.getFragmentManager().findFragmentByTag("Datepickerdialog"));
        assertEquals(orders, backend().orders().size());
    }

    /** An empty plate, and a VIN6 that is empty or short, send nothing. */
    @Test
    public void inputChecks() throws Exception {
        start(QuickPayActivity.class, false);
        tap("查询");
        assertEquals("请先输入车牌号", ShadowToast.getTextOfLatestToast());
        for (String vin : new String[]{"", "12345"}) {
            int toasts = ShadowToast.shownToastCount();
            quickPay("琼B66666", vin);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请输入6位车架号", ShadowToast.getTextOfLatestToast());
        }
        start(OtherProvincesCarPayActivity.class, false);
        tap("查询");
        assertEquals("请先输入车牌号", ShadowToast.getTextOfLatestToast());
    }

    /** IS_PAY false (local) or a TYPE other than "1" (other province) shows the server's reason. */
    @Test
    public void carTheServerCannotPay() throws Exception {
        quickPay("琼C88888", "888888");
        await("琼C88888 车辆已报停，暂不支持在线缴费，请您到柜台办理");
        start(OtherProvincesCarPayActivity.class, true);
        typePlate("桂A11111");
        tap("查询");
        await("桂A11111 首次缴费的外省车辆请到柜台办理");
    }

    /** Starts the screen, after logging in as the seeded user through the app's login screen. */
    private void start(Class<? extends Activity> screen, boolean login) throws InterruptedException {
        backend();
        if (controller != null) {
            close();
        }
        if (login) {
            Activity l = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("IS_USE_PASSWORD", true)).setup().get();
            ((TextView) l.findViewById(R.id.login_username)).setText("13800000000");
            ((TextView) l.findViewById(R.id.login_password)).setText("123456");
            Thread.sleep(25);
            l.findViewById(R.id.login_submit).performClick();
            assertTrue(idleUntil(() -> !GlobalValue.token.isEmpty(), 5000));
        }
        controller = Robolectric.buildActivity(screen).setup();
        a = controller.get();
    }

    /** Quick pay: the plate on the plate keyboard, the VIN's last six characters, then 查询. */
    private void quickPay(String plate, String vin) throws InterruptedException {
        start(QuickPayActivity.class, false);
        typePlate(plate);
        ((TextView) a.findViewById(R.id.carCode_input)).setText(vin);
        tap("查询");
    }

    /** The list of the several-cars popup once it shows. */
    private ListView carPopup() {
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
    }

    /** Opens the end-date picker, taps the day and OK; returns the picker. */
    private DatePickerDialog pickEndDate(LocalDate date) {
        a.findViewById(R.id.pay_end_date).performClick();
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        return picker;
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** A paid answer of the bank, given by the test to the screen's pay listener. */
    private void bankAnswersPaid(String key) throws Exception {
        for (Field screenView : a.getClass().getDeclaredFields()) {
            if (BaseView.class.isAssignableFrom(screenView.getType())) {
                screenView.setAccessible(true);
                Object view = screenView.get(a);
                Field listener = view.getClass().getDeclaredField("listener");
                listener.setAccessible(true);
                ((CcbPayResultListener) listener.get(view)).onSuccess(Collections.singletonMap(key, "Y"));
            }
        }
    }

    /** Types a plate on the plate keyboard, which the plate field opens over the screen. */
    private void typePlate(String plate) {
        a.findViewById(R.id.carNo_input).requestFocus();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        View keyboard = decor.getChildAt(decor.getChildCount() - 1);
        for (String key : plate.split("")) {
            press(keyboard, key);
        }
        press(keyboard, "确定");
        assertEquals(plate, text(R.id.carNo_input));
    }

    private static void press(View keyboard, String key) {
        assertTrue(key, idleUntil(() -> findViewByText(keyboard, key) != null, 2000));
        findViewByText(keyboard, key).performClick();
    }

    /** The amount to pay, as the fee panel shows it. */
    private String sum() {
        return text(R.id.tv_toll).replaceAll("[￥ 元]", "");
    }

    /**
     * Pays with the given pay type from the pay button on (confirming a pending order of the car if
     * the screen asks), and returns the order the backend got once the bank has answered unpaid.
     */
    private JsonObject pay(String payType, String confirm) {
        int orders = backend().orders().size();
        int toasts = ShadowToast.shownToastCount();
        String sum = sum();
        a.findViewById(R.id.btn_pay).performClick();
        await("确认缴费|" + PENDING);
        pendingAsked = showingDialog(PENDING) != null;
        if (pendingAsked) {
            tap("确定");
        }
        if (confirm != null) {
            await(confirm);
        }
        tap("确认缴费");
        tap(payType);
        assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertEquals("未支付：本应用不含建行支付SDK", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = backend().orders();
        assertEquals(orders + 1, all.size());
        JsonObject order = all.get(orders);
        assertEquals(sum.replace(".", ""), order.getAsJsonObject("NETPAY_DATA").get("orderAmount").getAsString());
        return order;
    }

    /** The user comes back from the bank's pay app to the screen. */
    private void backFromBank() {
        controller.pause().stop().restart().resume();
    }

    /** Waits for the car panel of the plate with its fees, once no loading dialog shows. */
    private void awaitCar(String plate) {
        assertTrue(plate, idleUntil(() -> plate.equals(text(R.id.carNo)) && !text(R.id.tv_toll).isEmpty() && !loading(), 5000));
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.infoText) != null) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until one of the texts (split by "|") shows. */
    private void await(String texts) {
        assertTrue(texts, idleUntil(() -> Arrays.stream(texts.split("\\|")).anyMatch(text -> shown(text) != null), 5000));
    }

    /** The clickable view that shows the text, in the top dialog showing it or else the screen. */
    private View shown(String text) {
        Dialog dialog = showingDialog(text);
        View root = dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
        for (TextView view : shownViews(root, TextView.class)) {
            if (view.isClickable() && view.getText().toString().equals(text)) {
                return view;
            }
        }
        return findViewByText(root, text);
    }

    private void tap(String text) {
        await(text);
        shown(text).performClick();
    }
}
