package com.sellario.PVehiclePay;

import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.nextStartedActivity;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static com.sellario.PVehiclePay.AppTestSupport.shownViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.widget.Button;

import com.sellario.CommonUtils.KVUtils;
import com.sellario.PVehiclePay.activity.MainActivity;
import com.sellario.PVehiclePay.activity.SplashActivity;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/**
 * The start: first run, consent, Splash → Main as a guest against the backend
 * stand-in, and the stop-using notice, which with the real date closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartRunsSplashToMainAndTheStopUsingNoticeClosesTheApp() {
        AppTestSupport.backend();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // Dialogs are found by a text they show rather than by reference, since the splash creates
        // the dialog itself.
        assertTrue("consent dialog", idleUntil(() -> showingDialog("用户协议和隐私政策") != null, 5000));
        findViewByText(showingDialog("用户协议和隐私政策").getWindow().getDecorView(), "同意").performClick();
        // The default of true means a missing key reads as a first install, so only a stored false
        // passes this check.
        assertFalse(KVUtils.getBool("First_Install", true));

        // No token: a guest goes on to Main after the splash delay.
        Intent next = nextStartedActivity(5000);
        assertNotNull("Main started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // An empty token is the guest state that sends the splash to Main rather than to login.
        assertEquals("", GlobalValue.token);
        assertTrue(splash.get().isFinishing());
        // Building Main from the captured intent gives it the same extras the splash put there.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();

        // The real date is past 2022-12-16: the notice's only button closes the app.
        assertTrue("stop-using notice", idleUntil(() -> showingDialog("通知") != null, 5000));
        List<Button> buttons = shownViews(showingDialog("通知").getWindow().getDecorView(), Button.class);
        // A single button means the notice leaves no way to go on using the app.
        assertEquals(1, buttons.size());
        assertEquals("关闭APP", buttons.get(0).getText().toString());
        buttons.get(0).performClick();
        assertTrue(main.get().isFinishing());
        // ShadowProcess records the kill request instead of ending the test JVM, so the process
        // kill can be asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
