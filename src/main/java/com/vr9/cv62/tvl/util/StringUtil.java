/*
 * isEmpty runs first, so null and "" return false instead of reaching isDigitsOnly.
 */
package com.vr9.cv62.tvl.util;

import android.text.TextUtils;

public class StringUtil {

    /**
     * True for a non-empty string of digits only, such as a built-in avatar index.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
