package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's agent (not available from any registry): the calls the
 * app makes, doing nothing, since nothing here collects analytics.
 */
public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * No session is timed here, unlike the SDK, whose onResume and onPause pair measures one.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
