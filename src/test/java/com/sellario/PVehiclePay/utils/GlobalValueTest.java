/*
 * Checks that GlobalValue.init copies the login values saved through SysConfigDAO back into its
 * static fields and the HTTP header map. With an empty store, the fields hold empty strings and no
 * Access-Token header is sent.
 */
package com.sellario.PVehiclePay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sellario.PVehiclePay.dao.SysConfigDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session across a restart: init reads back what the login saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalValueTest {

    @Test
    public void initRestoresTheSavedLoginAndAnEmptyStoreLeavesTheUserSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The app has started (MyApplication ran init) with nothing stored.
        assertEquals("", GlobalValue.token);
        assertEquals("", GlobalValue.CURRENT_USERACCOUNT);
        // With no token, the header map lacks Access-Token entirely rather than carrying an empty
        // value.
        assertFalse(GlobalValue.getHttpHeader().containsKey("Access-Token"));

        // Saved as LoginRepository saves a login; then the app starts again.
        SysConfigDAO dao = new SysConfigDAO(app);
        dao.saveSysConfig("当前用户名", "CURRENT_USERNAME", "张三", 0);
        dao.saveSysConfig("当前用户账号", "CURRENT_USERACCOUNT", "13800000000", 0);
        dao.saveSysConfig("当前用户ID", "CURRENT_USERID", "u1", 0);
        dao.saveSysConfig("TOKEN", "TOKEN", "t-1", 0);
        dao.saveSysConfig("当前用户手机号", "CURRENT_USER_MOBILE", "13800000000", 0);
        // Clearing the field first shows that the restored value comes from init and not from an
        // earlier assignment.
        GlobalValue.token = "";
        GlobalValue.init(app);

        assertEquals("t-1", GlobalValue.token);
        // TICKET receives the same saved TOKEN value as token.
        assertEquals("t-1", GlobalValue.TICKET);
        assertEquals("张三", GlobalValue.CURRENT_USERNAME);
        assertEquals("13800000000", GlobalValue.CURRENT_USERACCOUNT);
        assertEquals("u1", GlobalValue.CURRENT_USERID);
        assertEquals("13800000000", GlobalValue.CURRENT_USER_MOBILE);
        // init also puts the restored token into the header map that requests send.
        assertEquals("t-1", GlobalValue.getHttpHeader().get("Access-Token"));
    }
}
