/*
 * Stand-in for com.umeng.update.UmengUpdateAgent, the Umeng app-update SDK (not served by any
 * registry). It would ask Umeng's servers for a newer version; here no update is ever found and
 * every call does nothing. Only the members the code calls (LoginActivity).
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void update(Context context) {
    }
}
