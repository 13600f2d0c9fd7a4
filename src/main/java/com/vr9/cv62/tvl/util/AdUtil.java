/*
 * Returns a fixed JSON string whose only key is splash_ad_id.
 */
package com.vr9.cv62.tvl.util;

/**
 * Ad parameters handed to BFYAdMethod.initAd. The ids are placeholders, like the other SDK keys in
 * App.
 */
public class AdUtil {

    public static String getAdParam() {
        return "{\"splash_ad_id\":\"YOUR_SPLASH_AD_ID\"}";
    }
}
