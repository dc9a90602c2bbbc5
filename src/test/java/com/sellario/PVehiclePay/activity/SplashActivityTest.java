package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.nextStartedActivity;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.sellario.CommonUtils.KVUtils;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start's token sync against the backend stand-in, and declining the consent; the
 * guest start is StartTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashRefreshesAGoodTokenAndSendsARefusedOneToLogin() {
        // A false flag skips the consent dialog, so the splash goes straight to the token sync.
        KVUtils.putBool("First_Install", false);
        MainJobsTest.login();
        // The token from before the start is kept: the refresh must replace it, and the second
        // half puts it back as the refused one.
        String old = GlobalValue.token;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The sync answers asynchronously, so the next started intent is awaited for up to 5000
        // ms.
        Intent next = nextStartedActivity(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotEquals(old, GlobalValue.token);
        // The new token must be stored as well as held in memory.
        assertEquals(GlobalValue.token, new SysConfigDAO(splash).getValue("TOKEN"));

        // the old token is refused now (HTTP 599)
        GlobalValue.token = old;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainJobsTest.assertLogin(nextStartedActivity(5000));
        assertEquals("票据失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused token is cleared to the empty string, not left in place.
        assertEquals("", GlobalValue.token);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheConsentExitsTheApp() {
        KVUtils.putBool("First_Install", true);
        backend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears after setup, so the test polls for it by its title for up to 5000 ms.
        assertTrue(idleUntil(() -> showingDialog("用户协议和隐私政策") != null, 5000));
        findViewByText(showingDialog("用户协议和隐私政策").getWindow().getDecorView(), "暂不同意").performClick();
        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill of this pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The flag stays true after declining, so the dialog shows again on the next start.
        assertTrue(KVUtils.getBool("First_Install", false));
    }
}
