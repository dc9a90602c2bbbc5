/*
 * Defines three distinct static int message codes, 5000, 5001 and 5002, with no behaviour of their
 * own.
 */
package com.sellario.PVehiclePay.handler;

public class HandlerConstant {
    /**
     * 注册成功
     */
    public static final int MSG_REGISTER_FINISH=5000;
    /**
     * 登录成功
     */
    public static final int MSG_LOGIN_FINISH=5001;

    /**
     * 修改密码成功
     */
    public static final int MSG_CHANGE_PASSWORD_FINISH=5002;

}
