/*
 * Stand-in for com.umeng.analytics.MobclickAgent, the Umeng usage-analytics SDK (not served by any
 * registry). It would report page and session events to Umeng's servers; here every call does
 * nothing. Only the members the code calls (LoginActivity).
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
