/*
 * Stand-in for the maker's remote configuration (not served): answers from stored flags, not in
 * review and ads on unless "isReviewState" / "isShowAdState" are stored otherwise.
 */
package com.raldator.zh.bafenyilib;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

public class BFYMethod {

    public static boolean isReviewState() {
        return PreferenceUtil.getBoolean("isReviewState", false);
    }

    public static boolean isShowAdState() {
        return PreferenceUtil.getBoolean("isShowAdState", true);
    }
}
