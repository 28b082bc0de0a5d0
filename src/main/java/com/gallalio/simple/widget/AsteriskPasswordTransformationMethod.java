/*
 * Masks password text by wrapping the source in a CharSequence that keeps the source's length but
 * reports '*' for every character.
 */
package com.gallalio.simple.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码显示为 *
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskSequence(source);
    }

    /**
     * Holds the source rather than a copy, and length() reads source.length() on each call, so an
     * editable source's later length changes show through.
     */
    private static class AsteriskSequence implements CharSequence {
        private final CharSequence source;

        AsteriskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wraps the source's own subsequence, so the result's length is end - start and any
            // range checks are the source's.
            return new AsteriskSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // A new string of asterisks is built for each call, its length matching length().
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
