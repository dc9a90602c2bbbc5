package com.sellario.CommonUtils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The password hash the login, register and password calls send.
 */
public class EncryptUtilsTest {

    @Test
    public void md5OfAKnownString() {
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", EncryptUtils.encryptMD5ToString("123456"));
    }
}
