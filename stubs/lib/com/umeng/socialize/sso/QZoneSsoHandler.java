/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * QZone sign-on.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    /**
     * Ignores both keys, unlike Umeng's handler.
     */
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
