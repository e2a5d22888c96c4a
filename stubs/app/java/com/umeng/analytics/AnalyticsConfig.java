package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's configuration (not available from any registry): the
 * calls the app makes, doing nothing.
 */
public class AnalyticsConfig {

    /**
     * The flag is ignored here; the SDK itself would encrypt the logs it uploads.
     */
    public static void enableEncrypt(boolean enable) {
    }
}
