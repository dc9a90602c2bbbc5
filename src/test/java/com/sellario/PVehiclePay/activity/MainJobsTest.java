/*
 * Drives MainActivity under Robolectric against the local backend reached through backend(): the
 * pay notice and double-back exit, the Home notice and banner, information pages behind the login
 * gate, the Ccb bank entrance with its WebView, and the update check. main() builds the activity
 * and waits for its 通知 dialog, then empties the queue of started activities so that tap() returns
 * only what the next click starts. login() fills the shared static GlobalValue.token, so entries
 * that ask for a session open their pages only after it has run. The update test edits the
 * backend's update JsonObject in place and restores it in a finally block.
 */
package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.EncryptUtils;
import com.sellario.CommonUtils.KVUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.AppTestSupport;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.fragment.HomeFragment;
import com.sellario.PVehiclePay.repository.LoginRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Main with Home and Me against the backend stand-in, started
 * behind the stop-using notice that StartTest covers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /** Logs the seeded user in through the app's repository. */
    static void login() {
        backend();
        // Sends the seeded account with the MD5 hex of its password, as EncryptUtils produces it.
        // Both callbacks are empty because success is judged only by GlobalValue.token becoming
        // non-empty.
        LoginRepository.getInstance().doLogin(new RepositoryDataResultListener<DResult, DResult>(
                "{\"UserAccount\":\"13800000000\",\"UserPassword\":\"" + EncryptUtils.encryptMD5ToString("123456") + "\"}") {
            @Override
            public void onSuccess(DResult data) {
            }

            @Override
            public void onError(DResult data) {
            }
        });
        // idleUntil polls for up to 5000 ms; a token that stays empty fails the test here rather
        // than in a later gated tap.
        assertTrue("logged in", idleUntil(() -> !StringUtils.isEmpty(GlobalValue.token), 5000));
    }

    /** Main, its start notices shown, with nothing started yet. */
    static MainActivity main() {
        backend();
        // setup() runs the activity through create, start and resume, which is where the start
        // notices are raised.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 通知 dialog is awaited, not dismissed, so each test works with it still open.
        assertTrue(idleUntil(() -> showingDialog("通知") != null, 5000));
        // tap() reads the next started activity, so anything started during setup would otherwise
        // be returned in place of the click's own result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Taps the view and returns the activity the app starts for it. */
    static Intent tap(View view) throws InterruptedException {
        Thread.sleep(25); // AGUI ignores taps less than 20 ms apart
        view.performClick();
        return AppTestSupport.nextStartedActivity(5000);
    }

    /**
     * The url is compared exactly as the app puts it in the extra, so callers pass a relative path
     * for the banner and a ROOT_CONTEXT-prefixed one for the information pages.
     */
    static void assertPage(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * A guest's tap on a session-only entry must start LoginActivity in password mode; a missing
     * IS_USE_PASSWORD extra reads as false and fails.
     */
    static void assertLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IS_USE_PASSWORD", false));
    }

    @Test
    public void payNoticeNeverAgainAndDoubleBackExits() throws Exception {
        // "true" in KV storage makes Main show the 提示 pay notice; its 不再提醒 button writes "false",
        // which the next assertion checks.
        KVUtils.putString("IS_SHOW_PAY_NOTIFY", "true");
        main();
        AppTestSupport.findViewByText(showingDialog("提示").getWindow().getDecorView(), "不再提醒").performClick();
        assertEquals("false", KVUtils.getString("IS_SHOW_PAY_NOTIFY", "true"));

        // A second, fresh MainActivity now reads "false", so no 提示 dialog appears.
        MainActivity main = main();
        assertNull(showingDialog("提示"));
        // A first back press does not finish the activity; it only shows the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次将退出应用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // a press after 2 s starts anew
        // Because 2100 ms have passed since the toast, this press counts as a first press again,
        // so the activity stays; the immediate press after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsNoticeAndBannerWhoseTapOpensItsLink() throws Exception {
        // "false" keeps the pay notice away so it cannot cover Home.
        KVUtils.putString("IS_SHOW_PAY_NOTIFY", "false");
        MainActivity main = main();
        TextView notice = main.findViewById(R.id.service_content);
        // The notice text arrives from the backend asynchronously, so it is polled rather than
        // read once.
        assertTrue(idleUntil(() -> "2025年度通行附加费可在线缴纳，请按时缴费。".contentEquals(notice.getText()), 5000));
        // get() throws if no HomeFragment is attached, which fails the test at this point.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeViewModel model = (HomeViewModel) home.getViewModel();
        // The banner list fills asynchronously; the backend serves two pictures, and the first is
        // checked with ROOT_URL prepended.
        assertTrue(idleUntil(() -> model.imageUrls.size() == 2, 5000));
        // relative picture paths of the stand-in get ROOT_URL
        assertEquals(GlobalValue.ROOT_URL + "h5page/ccarpay/img/banner_pay.png", model.imageUrls.get(0));

        // The first ImageView that is shown is taken, so any off-screen copies held by the banner
        // are skipped.
        ImageView slide = AppTestSupport.shownViews(main.findViewById(R.id.banner), ImageView.class).get(0);
        Intent page = tap(slide);
        assertPage(page, "在线缴纳通行附加费", "h5page/ccarpay/help.html");
        assertTrue(page.getBooleanExtra("isCanGoBack", false));
    }

    @Test
    public void informationPagesOpenWithTheirTitlesBehindTheLoginGate() throws Exception {
        KVUtils.putString("IS_SHOW_PAY_NOTIFY", "false");
        MainActivity main = main();
        // ROOT_CONTEXT plus the shared page folder; every information page url below is built on
        // it.
        String rc = GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/";
        // a guest: the pages that need a session go to password login, the others open
        assertLogin(tap(main.findViewById(R.id.yeWuInfo)));
        assertPage(tap(main.findViewById(R.id.service_reminding)), "服务提醒", rc + "scar/remind_list.html");
        // Switching to the Me tab starts no activity, so a plain performClick is used instead of
        // tap().
        main.findViewById(R.id.navigation_me).performClick();
        assertLogin(tap(main.findViewById(R.id.my_car)));
        assertPage(tap(main.findViewById(R.id.titlebar_item_right_view1)), "使用帮助", rc + "help.html");

        // Login happens after Main is built, and the same my_car entry now opens its page, so the
        // gate reads the session when tapped, not when the screen was created.
        login();
        Intent car = tap(main.findViewById(R.id.my_car));
        assertPage(car, "我的车辆", rc + "scar/car_bind.html");
        assertTrue(car.getBooleanExtra("isCanGoBack", false));
        assertPage(tap(main.findViewById(R.id.payInfo)), "缴费信息", rc + "scar/jf_info.html");
    }

    @Test
    public void ccbEntranceOpensTheBankPageWhoseCallsReachTheBankStandIns() throws Exception {
        KVUtils.putString("IS_SHOW_PAY_NOTIFY", "false");
        MainActivity main = main();
        main.findViewById(R.id.navigation_me).performClick();
        assertLogin(tap(main.findViewById(R.id.ccb_entrance)));

        login();
        Intent bank = tap(main.findViewById(R.id.ccb_entrance));
        assertEquals(CcbMainWebActivity.class.getName(), bank.getComponent().getClassName());
        // The url carries the logged-in account as its user parameter.
        assertEquals(GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/ccb_entrance.html?user=13800000000", bank.getStringExtra("url"));

        // The captured intent is replayed into a real CcbMainWebActivity so its WebView and client
        // can be checked.
        CcbMainWebActivity ccb = Robolectric.buildActivity(CcbMainWebActivity.class, bank).setup().get();
        WebView page = ccb.findViewById(R.id.web_view);
        assertEquals(bank.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // the bank's own pages stay in this view; another site opens in the browser
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/ccb_next.html");
        // A page under ROOT_CONTEXT is loaded into the same WebView, so it becomes the last loaded
        // url.
        assertEquals(GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/ccb_next.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/a.html");
        // A page on another host makes the app start an activity whose data string is that url.
        assertEquals("https://elsewhere.example/a.html", AppTestSupport.nextStartedActivity(5000).getDataString());
        // The object the page reaches as ccb_android_js_object is fetched and called directly, as
        // page script would call it.
        CcbMainWebActivity.WebAppInterface js =
                (CcbMainWebActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("ccb_android_js_object");
        js.createESafe("");
        // The result comes back by loading a javascript: url that calls createESafeResult with a
        // JSON object starting with SYS_CODE. It is polled because it arrives asynchronously, and
        // String.valueOf copes with no url loaded yet.
        assertTrue(idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:createESafeResult('{\"SYS_CODE\""), 5000));
    }

    @Test
    public void updateCheckSaysLatestOrDownloadsTheNewerVersion() throws Exception {
        KVUtils.putString("IS_SHOW_PAY_NOTIFY", "false");
        MainActivity main = main();
        main.findViewById(R.id.navigation_me).performClick();
        // Two clicks follow each other here, so the same 25 ms wait used by tap() keeps the second
        // one from being ignored.
        Thread.sleep(25);
        main.findViewById(R.id.check_new_version).performClick();
        // The backend's version entry is unchanged at this point, so the check reports that the
        // app is up to date.
        assertTrue(idleUntil(() -> showingDialog("当前已是最新版本") != null, 5000));

        // update() returns the object the backend answers from, so edits to it change the next
        // check's answer.
        JsonObject update = backend().update();
        // Raising APK_CODE from 1 (the value restored below) to 2, with a new version name and
        // text, makes the check offer an upgrade.
        update.addProperty("APK_CODE", 2);
        update.addProperty("APKVERSION", "V1.0.1");
        update.addProperty("UPDATETEXT", "修复缴费记录显示问题");
        try {
            main.findViewById(R.id.check_new_version).performClick();
            assertTrue(idleUntil(() -> showingDialog("修复缴费记录显示问题") != null, 5000));
            Dialog dialog = showingDialog("修复缴费记录显示问题");
            assertNotNull(findViewByText(dialog.getWindow().getDecorView(), "发现新版本 V1.0.1"));
            assertNotNull(findViewByText(dialog.getWindow().getDecorView(), "取消"));
            // Tapping the upgrade button downloads the package, then starts an ACTION_VIEW install
            // intent with the Android package mime type; tap() waits up to 5000 ms for it.
            Intent install = tap(findViewByText(dialog.getWindow().getDecorView(), "升级"));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertFalse(dialog.isShowing());

            // With MUSTUPDATE set, the dialog has no cancel button, and a back press leaves it
            // showing.
            update.addProperty("MUSTUPDATE", true);
            main.findViewById(R.id.check_new_version).performClick();
            assertTrue(idleUntil(() -> showingDialog("修复缴费记录显示问题") != null, 5000));
            dialog = showingDialog("修复缴费记录显示问题");
            assertNull(findViewByText(dialog.getWindow().getDecorView(), "取消"));
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            // Restored in finally so that a failed assertion does not leave the backend offering
            // V1.0.1 to later tests.
            update.addProperty("APK_CODE", 1);
            update.addProperty("APKVERSION", "V1.0.0");
            update.addProperty("UPDATETEXT", "首个版本");
            update.addProperty("MUSTUPDATE", false);
        }
        File apk = new File(main.getCacheDir(), "update.apk");
        // The download is kept as update.apk in the cache dir; its bytes must equal the body the
        // backend served for V1.0.1.
        assertEquals("APK V1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
