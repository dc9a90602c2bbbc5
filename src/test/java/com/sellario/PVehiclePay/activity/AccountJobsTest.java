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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sellario.CommonUtils.ActivityUtils;
import com.sellario.CommonUtils.KVUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.ChangePasswordViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, from their screens against the backend stand-in (seeded user
 * 13800000000 / 123456, which keeps its password here so that other tests can log in with it).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    @Before
    public void startBackend() {
        backend();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensMain() throws Exception {
        login();
        SysConfigDAO dao = new SysConfigDAO(GlobalValue.MyApplicationContext);
        assertFalse(GlobalValue.token.isEmpty());
        // Login puts the same value into both globals; a mismatch here means one of them kept the
        // token of an earlier test.
        assertEquals(GlobalValue.token, GlobalValue.TICKET);
        // These reads show the session was also saved to the DAO's storage, not only to the
        // in-memory globals.
        assertEquals(GlobalValue.token, dao.getValue("TOKEN"));
        assertEquals(PHONE, dao.getValue("CURRENT_USERACCOUNT"));
        assertEquals(PHONE, dao.getValue("CURRENT_USER_MOBILE"));
        assertEquals("测试用户", dao.getValue("CURRENT_USERNAME"));
    }

    @Test
    public void smsLoginSendsACodeAndLogsIn() throws Exception {
        // An empty intent carries no IS_USE_PASSWORD extra, so the screen opens in its SMS mode.
        Activity a = start(LoginActivity.class, new Intent());
        type(a, R.id.login_username, PHONE);
        assertEquals("已经向手机号[" + PHONE + "]发送了一条短信，请注意查收，谢谢~~", tap(a, R.id.send_vaild));
        // After a successful send the button counts down in seconds and stays disabled until the
        // countdown ends.
        assertTrue(text(a, R.id.send_vaild).matches("\\d+秒"));
        assertFalse(a.findViewById(R.id.send_vaild).isEnabled());
        type(a, R.id.login_password, backend().smsCode(PHONE, "login"));
        assertEquals("登录成功", tap(a, R.id.login_submit));
        assertTrue(idleUntil(a::isFinishing, 5000));
        assertEquals(GlobalValue.token, new SysConfigDAO(a).getValue("TOKEN"));
    }

    @Test
    public void browsesWithoutLogin() throws Exception {
        Activity a = start(LoginActivity.class, new Intent());
        click(a, R.id.no_login);
        started(MainActivity.class);
        // Browsing as a guest leaves login open, unlike a successful login, which finishes it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void registersAndBackAtLoginThePhoneIsFilledIn() throws Exception {
        String phone = "13900000408";
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.login_register);
        Activity r = start(RegisterActivity.class, started(RegisterActivity.class));
        type(r, R.id.register_username, phone);
        tap(r, R.id.register_send_vaild);
        assertTrue(text(r, R.id.register_send_vaild).startsWith("发送验证码("));
        // The agreement box has to be ticked or submit stops at the terms check, as
        // registerChecksInputInOrder shows.
        click(r, R.id.agreeCB);
        assertEquals("注册成功，请您登录。", submit(r, R.id.register_submit, R.id.register_valid,
                backend().smsCode(phone, "register"), R.id.register_password, "abc123", R.id.register_password_two, "abc123"));
        assertTrue(idleUntil(r::isFinishing, 5000));
        assertNotNull(backend().user(phone));
        // The pause and resume make login refresh its phone field from the number just registered,
        // which the next assertion reads.
        login.pause().resume();
        assertEquals(phone, text(login.get(), R.id.login_username));
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        Activity login = start(LoginActivity.class, new Intent());
        click(login, R.id.forget_password);
        Activity f = start(ForgetPasswordActivity.class, started(ForgetPasswordActivity.class));
        // The stored hash is read before the reset; the reset sets the same password, so an
        // unchanged hash afterwards shows the server hashed the typed password, and the seeded
        // login still works.
        String hash = backend().user(PHONE).get("USER_PWD").getAsString();
        type(f, R.id.phone_num_et, PHONE);
        tap(f, R.id.register_send_vaild);
        assertEquals("保存成功，请您重新登录。", submit(f, R.id.submit, R.id.register_valid, backend().smsCode(PHONE, "changePwd"),
                R.id.register_password, PASSWORD, R.id.register_password_two, PASSWORD));
        assertTrue(idleUntil(f::isFinishing, 5000));
        // the server took the code and stored the hash of the typed password
        assertEquals(null, backend().smsCode(PHONE, "changePwd"));
        assertEquals(hash, backend().user(PHONE).get("USER_PWD").getAsString());
    }

    @Test
    public void changesThePasswordFromMe() throws Exception {
        Activity main = start(MainActivity.class, login());
        click(main, R.id.change_password);
        Activity c = start(ChangePasswordActivity.class, started(ChangePasswordActivity.class));
        // Old and new password are the same, so the seeded credentials stay valid for the other
        // tests.
        assertEquals("新密码修改成功", submit(c, R.id.btn_submit, R.id.input_old_password, PASSWORD,
                R.id.input_new_password, PASSWORD, R.id.input_new_password_again, PASSWORD));
        assertTrue(idleUntil(c::isFinishing, 5000));
    }

    @Test
    public void logsOutFromMe() throws Exception {
        Activity main = start(MainActivity.class, login());
        click(main, R.id.logout);
        assertTrue(idleUntil(() -> showingDialog("您确定要退出登录吗？") != null, 5000));
        findViewByText(showingDialog("您确定要退出登录吗？").getWindow().getDecorView(), "确定").performClick();
        // Logout clears the in-memory token and the stored one, and the Me page falls back to its
        // sign-in label.
        assertEquals("", GlobalValue.token);
        assertEquals("", new SysConfigDAO(main).getValue("TOKEN"));
        assertEquals("注册/登录", text(main, R.id.user_name));
        // After logout the login screen is asked to open in password mode.
        assertTrue(started(LoginActivity.class).getBooleanExtra("IS_USE_PASSWORD", false));
    }

    @Test
    public void showsPersonalInfoFromMe() throws Exception {
        Activity main = start(MainActivity.class, login());
        click(main, R.id.me_info);
        Activity p = start(PersonInfoActivity.class, started(PersonInfoActivity.class));
        // The info screen fills its fields from a server reply, so the test waits until the phone
        // field is no longer empty.
        assertTrue(idleUntil(() -> text(p, R.id.phone_num).length() > 0, 5000));
        assertEquals(PHONE, text(p, R.id.phone_num));
        assertEquals(backend().user(PHONE).get("REGISTER_TIME").getAsString(), text(p, R.id.register_time));
        assertEquals(backend().user(PHONE).get("LAST_LOGIN_TIME").getAsString(), text(p, R.id.login_time));
    }

    @Test
    public void loginChecksInputAndShowsTheServersAnswers() throws Exception {
        // Fields keep their text between submits, so each call below adds or changes one field and
        // shows the next check in order: empty phone, short phone (ten digits), empty password,
        // then the server's answer to a wrong password.
        Activity a = start(LoginActivity.class, new Intent().putExtra("IS_USE_PASSWORD", true));
        assertEquals("请输入手机号码", submit(a, R.id.login_submit));
        assertEquals("请输入正确的手机号码", submit(a, R.id.login_submit, R.id.login_username, "1380000000"));
        assertEquals("请输入密码", submit(a, R.id.login_submit, R.id.login_username, PHONE));
        assertEquals("账号或密码错误", submit(a, R.id.login_submit, R.id.login_password, "654321"));
        // A refused login must not leave a token behind.
        assertEquals("", GlobalValue.token);
        click(a, R.id.login_type); // to SMS mode
        assertEquals("请输入短信验证码", submit(a, R.id.login_submit));
        assertEquals("请先输入手机号码", submit(a, R.id.send_vaild, R.id.login_username, ""));
        assertEquals("请先输入正确的手机号码", submit(a, R.id.send_vaild, R.id.login_username, "1380000000"));
        assertEquals("该手机号尚未注册", submit(a, R.id.send_vaild, R.id.login_username, "13900000999"));
        assertTrue(idleUntil(() -> text(a, R.id.send_vaild).equals("重新发送"), 5000));
        assertTrue(a.findViewById(R.id.send_vaild).isEnabled());
    }

    @Test
    public void registerChecksInputInOrder() throws Exception {
        Activity r = start(RegisterActivity.class, new Intent());
        int go = R.id.register_submit;
        // With an empty phone the send button stops locally; with the seeded phone the server
        // reports it is already registered.
        assertEquals("请输入手机号码", submit(r, R.id.register_send_vaild));
        assertEquals("该手机号已注册，请直接登录", submit(r, R.id.register_send_vaild, R.id.register_username, PHONE));
        // Each submit fixes the previous complaint, which pins the check order: phone present,
        // phone format, password present, code present, password length (abc12 has five
        // characters), both passwords equal, agreement ticked, and only then the server's check of
        // the code.
        assertEquals("请输入手机号", submit(r, go, R.id.register_username, ""));
        assertEquals("请输入正确的手机号", submit(r, go, R.id.register_username, "1390000040"));
        assertEquals("请输入密码", submit(r, go, R.id.register_username, "13900000409"));
        assertEquals("请输入短信验证码", submit(r, go, R.id.register_password, "abc12"));
        assertEquals("密码长度不足6位，请重新输入", submit(r, go, R.id.register_valid, "000000"));
        assertEquals("两次输入的密码不一致", submit(r, go, R.id.register_password, "abc123", R.id.register_password_two, "abc124"));
        assertEquals("请您先仔细阅读条款并同意才能注册，谢谢！", submit(r, go, R.id.register_password_two, "abc123"));
        click(r, R.id.agreeCB);
        // No code was sent for this number, so the typed 000000 is refused by the server and the
        // screen stays open.
        assertEquals("短信验证码错误或已失效", submit(r, go));
        assertFalse(r.isFinishing());
    }

    @Test
    public void changePasswordChecksInputAndTheOldPassword() throws Exception {
        // Changing the password needs a logged-in session, so the token is set up first.
        login();
        Activity c = start(ChangePasswordActivity.class, new Intent());
        int go = R.id.btn_submit;
        // Same cumulative pattern: old password, new password, confirmation, new length, match,
        // and last the server's check of the old password, where 000000 is wrong.
        assertEquals("请输入原密码", submit(c, go));
        assertEquals("请输入新密码", submit(c, go, R.id.input_old_password, "000000"));
        assertEquals("请确认新密码", submit(c, go, R.id.input_new_password, "abc12"));
        assertEquals("新密码长度不足6位，请重新输入", submit(c, go, R.id.input_new_password_again, "abc12"));
        assertEquals("两次输入的新密码不一致，请重新输入", submit(c, go, R.id.input_new_password, "abc123"));
        assertEquals("原密码错误", submit(c, go, R.id.input_new_password_again, "abc123"));
        assertFalse(c.isFinishing());
        // the fields take 16 characters at most; the view model refuses longer ones
        ShadowToast.reset();
        // Seventeen characters, one past the sixteen the fields accept, so the view model is
        // called directly to reach its own length check.
        String longer = "abcdefghij1234567";
        // ViewModelProvider with the activity as owner returns the instance the screen already
        // holds, so the toast comes through the screen's own observers.
        new ViewModelProvider((ViewModelStoreOwner) c).get(ChangePasswordViewModel.class).changePasswordSubmit(PASSWORD, longer, longer);
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("新密码长度超过16位，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenTheServerNoLongerKnowsSendsSplashToPasswordLogin() throws Exception {
        // Marks the app as installed so the splash skips the consent dialog and goes straight to
        // its token check.
        KVUtils.putBool("First_Install", false);
        GlobalValue.token = "expired";
        Activity splash = start(SplashActivity.class, new Intent());
        assertTrue(started(LoginActivity.class).getBooleanExtra("IS_USE_PASSWORD", false));
        assertEquals("票据失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", GlobalValue.token);
        assertTrue(splash.isFinishing());
    }

    /** Logs the seeded user in with the password; returns the intent that opens Main. */
    static Intent login() throws Exception {
        // a Main left open by an earlier test of this JVM would stand for the one login opens
        ActivityUtils.finishActivity(MainActivity.class);
        // Password mode is asked for explicitly, since an empty intent opens the SMS mode.
        Activity a = start(LoginActivity.class, new Intent().putExtra("IS_USE_PASSWORD", true));
        assertEquals("登录成功", submit(a, R.id.login_submit, R.id.login_username, PHONE, R.id.login_password, PASSWORD));
        assertTrue(idleUntil(a::isFinishing, 5000));
        // started asserts the next intent names MainActivity and hands it back, so callers can
        // build Main with the same extras.
        return started(MainActivity.class);
    }

}
