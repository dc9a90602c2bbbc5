/*
 * Masks password text by returning a wrapper sequence whose charAt always yields a bullet
 * (U+2022), while its length follows the source.
 */
package com.sellario.AGUI.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Creates a new wrapper on each call, which reads the stored source lazily.
        return new PasswordCharSequence(source);
    }
    private class PasswordCharSequence implements CharSequence {
        private final CharSequence mSource;
        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }
        @Override
        public int length() {
            return mSource.length();
        }
        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns the real, unmasked characters of the source; only charAt masks.
            return mSource.subSequence(start, end);
        }
        @Override
        public char charAt(int index) {
            return '\u2022'; //输入内容会变成这个，就是俗称的小黑点
        }
    }
}
