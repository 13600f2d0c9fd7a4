package com.vr9.cv62.tvl.push.activity;

import android.app.Activity;

/**
 * Page opened from a push message. App shows no return ad over it.
 */
public class BrowserUrlActivity extends Activity {
}
