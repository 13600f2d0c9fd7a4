/*
 * Under Robolectric the shadow gives CrashReport.initCrashReport an empty body, so any call to it
 * returns at once and does nothing.
 */
package com.vr9.cv62.tvl.host;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The crash reporter's start sends to its own servers, which no test may reach: under Robolectric
 * it does nothing (robolectric.properties names this shadow).
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    /**
     * The name, parameters and static form must match CrashReport's method for Robolectric to put
     * this body in its place.
     */
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
