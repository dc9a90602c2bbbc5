/*
 * Tests FunUtil.loginInterceptor, which takes the message the app derives from a failed request.
 * Only for a 599 reply does it clear the token in GlobalValue and in the SysConfigDAO store and
 * open LoginActivity in password mode. The messages come from ExceptionHandler, so the test
 * follows whatever text that handler produces.
 */
package com.sellario.PVehiclePay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.dao.SysConfigDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What the pay screens do with a failed request's message: HTTP 599 means the token is no longer
 * valid.
 */
@RunWith(RobolectricTestRunner.class)
public class FunUtilTest {

    /** The message the app shows for a reply with this HTTP status. */
    private static String message(int status) {
        // Wraps a Retrofit error response with an empty body in the RxJava2 adapter's
        // HttpException, so the message is the one the handler gives a real failed call.
        return ExceptionHandler.handleException(new HttpException(Response.error(status, ResponseBody.create(null, "")))).message;
    }

    @Test
    public void loginInterceptorSignsOutOnlyOnA599() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SysConfigDAO dao = new SysConfigDAO(activity);
        GlobalValue.token = "t-1";
        dao.saveSysConfig("TOKEN", "TOKEN", "t-1", 0);

        // A 500 message and a null message are both ignored: the token, its stored copy and the
        // started activities stay unchanged.
        FunUtil.loginInterceptor(activity, message(500));
        FunUtil.loginInterceptor(activity, null);
        assertEquals("t-1", GlobalValue.token);
        assertNull(shadowOf(activity).getNextStartedActivity());

        FunUtil.loginInterceptor(activity, message(599));
        assertEquals("", GlobalValue.token);
        assertEquals("", dao.getValue("TOKEN"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IS_USE_PASSWORD", false));
    }
}
