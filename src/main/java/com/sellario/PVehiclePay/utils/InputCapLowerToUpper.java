package com.sellario.PVehiclePay.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case in an EditText; the text itself is not changed.
 */
public class InputCapLowerToUpper extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
