/*
 * Drives the refund account screens — entry from Home, the account check, binding with an SMS
 * code, and registration — under Robolectric against the local backend, which @Before makes sure
 * is running. Tests start activities with start(), read what each click starts with started(), and
 * read the answers shown with tap() and submit(). Server state is set up or checked outside the
 * UI: login() fills GlobalValue.token through LoginViewModel, and bind() and post() call the
 * backend over HTTP. tapText() and pick() drive list dialogs. RefundVehicleJobsTest reuses these
 * helpers and ZHANG through static imports.
 */
package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.start;
import static com.sellario.PVehiclePay.AppTestSupport.started;
import static com.sellario.PVehiclePay.AppTestSupport.text;
import static com.sellario.PVehiclePay.AppTestSupport.type;
import static com.sellario.PVehiclePay.AppTestSupport.click;
import static com.sellario.PVehiclePay.AppTestSupport.tap;
import static com.sellario.PVehiclePay.AppTestSupport.submit;
import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.model.RefundAccountInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Entering the holiday refund service and binding or registering the refund account,
 * from their screens against the backend stand-in (seeded refund account 460100199001011234 张三
 * 13900000001 with two cars; 460100198505054321 周八 has only a social-security card).
 */
@RunWith(RobolectricTestRunner.class)
public class RefundAccountJobsTest {

    /**
     * Papers code of the seeded refund account, shared with RefundVehicleJobsTest.
     */
    static final String ZHANG = "460100199001011234";

    @Before
    public void startBackend() {
        backend();
    }

    @Test
    public void homeEntryOpensBindingUntilAnAccountIsBoundThenTheRefundScreen() throws Exception {
        String token = login();
        // Both seeded accounts are unbound first, so the user starts without a binding whatever
        // earlier tests left behind; otherwise the entry would open the refund screen at once.
        for (String bound : new String[]{ZHANG, RefundVehicleJobsTest.ENTERPRISE}) {
            post("TfManagerPlugin/tf_bindtfzh/cancel_tf_bindtfzh.do", "{\"ZJHM\":\"" + bound + "\"}", token);
        }
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.refundVehicle);
        started(RefundAccountBindingActivity.class);
        // Binds at the backend directly, bypassing the UI, so that only the Home entry's choice of
        // screen is under test.
        bind(token, ZHANG, "13900000001");
        // Cleared, so the final assertion proves the app read the bound papers code back rather
        // than keeping an old value.
        GlobalValue.identificationNumber = "";
        click(main, R.id.refundVehicle);
        started(VehicleRefundActivity.class);
        assertEquals(ZHANG, GlobalValue.identificationNumber);
    }

    @Test
    public void accountCheckHasThreeOutcomesAfterTheInputChecks() throws Exception {
        Activity a = start(RefundAccountBindingActivity.class, new Intent());
        int go = R.id.btnSure;
        // tap() returns the message the click shows. With an empty form the first check to fail is
        // the papers code one.
        assertEquals("请输入您的证件号码。", tap(a, go));
        // submit() types the value into the field and then taps, so each step fills one more field
        // and moves on to the next check in order.
        assertEquals("请输入车主名称。", submit(a, go, R.id.userId, ZHANG));
        assertEquals("请输入手机号码。", submit(a, go, R.id.carOwner, "张三"));
        // Ten digits pass the empty check but fail the phone format check.
        assertEquals("请输入正确的手机号码。", submit(a, go, R.id.phoneNum, "1390000000"));
        // bound: the account's info is shown
        type(a, R.id.phoneNum, "13900000001");
        click(a, go);
        // A bound account starts ShowRefundAccountInfoActivity and passes the account as the
        // Serializable "info" extra.
        RefundAccountInfo.ResultDataBean info = (RefundAccountInfo.ResultDataBean) started(ShowRefundAccountInfoActivity.class).getSerializableExtra("info");
        assertEquals("张三 13900000001", info.getName() + " " + info.getContact());
        // the data do not match the account
        type(a, R.id.carOwner, "李四");
        click(a, go);
        assertTrue(idleUntil(() -> showingDialog("抱歉，您输入的信息与系统中账号信息不匹配，请核实后再试。") != null, 5000));
        // The dialog is found by its button text and closed with that button.
        tapText(showingDialog("我知道了"), "我知道了");
        // no account yet: registration opens with what was typed
        type(a, R.id.userId, "460100200001010000");
        click(a, go);
        Intent create = started(CreateRefundAccountActivity.class);
        assertEquals("460100200001010000 李四 13900000001", create.getStringExtra("ID_NUM") + " " + create.getStringExtra("name") + " " + create.getStringExtra("phone"));
    }

    @Test
    public void bindsTheShownAccountWithAnSmsCode() throws Exception {
        String token = login();
        Activity check = start(RefundAccountBindingActivity.class, new Intent());
        type(check, R.id.userId, ZHANG);
        type(check, R.id.carOwner, "张三");
        type(check, R.id.phoneNum, "13900000001");
        click(check, R.id.btnSure);
        // The intent the check started is replayed into a real activity so its fields can be read.
        Activity show = start(ShowRefundAccountInfoActivity.class, started(ShowRefundAccountInfoActivity.class));
        // The expected count comes from the backend's own car list, so the assertion does not rely
        // on the seed count.
        int cars = RefundVehicleJobsTest.refund("api_listCar.do", "papers_code=" + ZHANG).getAsJsonArray().size();
        assertEquals("申请车辆：" + cars + "辆", text(show, R.id.carCount));
        assertEquals("请输入手机验证码", tap(show, R.id.btnBind));
        // Tapping inputType asks the backend to send the code and shows a message naming the
        // phone.
        assertEquals("已经向手机号[13900000001]发送了一条短信，请注意查收，谢谢~~", tap(show, R.id.inputType));
        // smsCode reads the code the backend issued for this phone under the tf_bindZh purpose.
        type(show, R.id.password, backend().smsCode("13900000001", "tf_bindZh"));
        click(show, R.id.btnBind);
        started(VehicleRefundActivity.class);
        // A successful bind finishes both the info screen and the check screen under it, and opens
        // the refund screen.
        assertTrue(show.isFinishing() && check.isFinishing());
        assertEquals(ZHANG, GlobalValue.identificationNumber);
        // ReturnTOP1 answers the session's current binding, which must now contain ZHANG.
        assertTrue(post("TfManagerPlugin/tf_bindtfzh/ReturnTOP1_tf_bindtfzh.do", "", token).contains(ZHANG));
    }

    @Test
    public void registersAPersonWithTheBankOfTheSocialSecurityCard() throws Exception {
        String id = "460100198505054321";
        Activity a = start(CreateRefundAccountActivity.class, new Intent().putExtra("ID_NUM", id).putExtra("name", "周八").putExtra("phone", "13900000088"));
        // Choosing the personal type loads the bank and card number of the person's
        // social-security card into the form.
        click(a, R.id.rbPersonal);
        assertTrue(idleUntil(() -> "中国建设银行".equals(text(a, R.id.bankSelect)), 5000));
        assertEquals("6217000000000000077", text(a, R.id.etBankNum));
        // Asks the backend to issue the tf_register code, which is read back in the submit below.
        tap(a, R.id.getCode);
        click(a, R.id.agreeCB);
        // submit() fills the SMS code, password and confirmation in that order, then taps.
        assertEquals("注册成功", submit(a, R.id.btnSure, R.id.smsCode, backend().smsCode("13900000088", "tf_register"),
                R.id.login_password, "abc123", R.id.confirm_password, "abc123"));
        started(VehicleRefundActivity.class);
        assertEquals(id, GlobalValue.identificationNumber);
        JsonObject owner = RefundVehicleJobsTest.owner(id);
        // user_type and bank_no are read from the backend's stored owner, not from the screen.
        assertEquals("个人 6217000000000000077", owner.get("user_type").getAsString() + " " + owner.get("bank_no").getAsString());
    }

    @Test
    public void registerChecksItsInputInOrder() throws Exception {
        // Only ID_NUM is passed, so every other field starts empty.
        Activity a = start(CreateRefundAccountActivity.class, new Intent().putExtra("ID_NUM", "460100200001010001"));
        int go = R.id.btnSure;
        assertEquals("请选择用户类型", tap(a, go));
        click(a, R.id.rbEnterprise);
        assertEquals("请填写车主单位", tap(a, go));
        assertEquals("请选择机构类型", submit(a, go, R.id.etCarOwner, "测试公司"));
        pick(a, R.id.organizationSelect, "其他");
        assertEquals("请填写机构名称", tap(a, go));
        assertEquals("请填写支行名称", submit(a, go, R.id.organizationOther, "测试机构"));
        assertEquals("请填写手机号码", submit(a, go, R.id.etBranchName, "海口支行"));
        assertEquals("请选择开户银行", submit(a, go, R.id.phoneNum, "13900000099"));
        pick(a, R.id.bankSelect, "交通银行");
        assertEquals("请填写银行账号", tap(a, go));
        click(a, R.id.rbDigitalWallet);
        pick(a, R.id.bankSelect, "中国银行");
        // a new channel clears the bank and the branch typed for the old one
        assertEquals("请填写数字货币钱包号", submit(a, go, R.id.etBranchName, "海口支行"));
        assertEquals("请填写登录密码", submit(a, go, R.id.etWalletNum, "0012345678"));
        assertEquals("请填写确认密码", submit(a, go, R.id.login_password, "abc123"));
        assertEquals("两次输入的登录密码不一致", submit(a, go, R.id.confirm_password, "abc124"));
        assertEquals("请填写手机验证码", submit(a, go, R.id.confirm_password, "abc123"));
        // Any code passes the empty check; the agreement box is checked after it.
        assertEquals("请您先仔细阅读条款并同意才能注册，谢谢！", submit(a, go, R.id.smsCode, "000000"));
        click(a, R.id.agreeCB);
        // The form is complete, so the backend's answer to the made-up code is shown and the
        // screen stays open.
        assertEquals("短信验证码错误或已失效", tap(a, go));
        assertTrue(!a.isFinishing());
    }

    /** Logs the seeded user in through the app's view model; returns the session token. */
    static String login() {
        // Unlike MainJobsTest.login(), this goes through LoginViewModel with the plain password.
        new LoginViewModel().doLogin("13800000000", "123456");
        // Polls for up to 5000 ms; the test fails if the token stays empty.
        assertTrue(idleUntil(() -> !GlobalValue.token.isEmpty(), 5000));
        return GlobalValue.token;
    }

    /** Binds the session's user to a refund account at the stand-in, with the SMS code it sends. */
    static void bind(String token, String papersCode, String phone) throws Exception {
        // The code request carries no token, so post() sends no Access-Token header.
        post("SysManagerPlugin/SYS_USER/SendSmsValidCode.do", "{\"PHONE\":\"" + phone + "\",\"type\":\"tf_bindZh\"}", null);
        post("TfManagerPlugin/tf_bindtfzh/Bind_tf_bindtfzh_Interface.do", "{\"ZJHM\":\"" + papersCode + "\",\"tf_phone\":\""
                + phone + "\",\"ValidateCode\":\"" + backend().smsCode(phone, "tf_bindZh") + "\"}", token);
    }

    /** Posts a JSON ({...}) or form body to the stand-in and returns its answer. */
    static String post(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // A body starting with "{" is sent as JSON and anything else as a form, so "papers_code=…"
        // and an empty body both go as form data.
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Access-Token", token);
        }
        // setDoOutput(true) makes HttpURLConnection send a POST once the body is written.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request; HttpURLConnection throws an IOException
        // on an error status, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps the text in the dialog: a list entry is picked, anything else clicked. */
    static void tapText(Dialog dialog, String text) throws InterruptedException {
        View v = findViewByText(dialog.getWindow().getDecorView(), text);
        // Climbs from the text view up to the child of the nearest AdapterView or RecyclerView, or
        // to the top of the tree when neither is found.
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // An AdapterView row is picked through performItemClick at its position, which reaches the
        // list's item listener where a plain click would not.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            // A RecyclerView row is clicked itself. Otherwise v has climbed to the root, so the
            // text view is found again and clicked.
            click(v.getParent() instanceof RecyclerView ? v : findViewByText(dialog.getWindow().getDecorView(), text));
        }
        // A predicate that is never true just runs the main looper for about 30 ms, so the click's
        // effects land before the caller checks them.
        idleUntil(() -> false, 30);
    }

    /** Opens the selector of the view, scrolls its list to the entry and picks it. */
    static void pick(Activity a, int selector, String entry) throws InterruptedException {
        click(a, selector);
        // Every selector dialog is recognised by its 关闭 text.
        assertTrue(idleUntil(() -> showingDialog("关闭") != null, 5000));
        Dialog d = showingDialog("关闭");
        RecyclerView list = d.findViewById(R.id.recyclerview);
        // RecyclerView binds only the rows in view, so the list is scrolled 100 px at a time until
        // the entry is found or the end is reached.
        while (findViewByText(list, entry) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            idleUntil(() -> false, 30);
        }
        tapText(d, entry);
    }
}
