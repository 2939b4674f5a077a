/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * QQ sign-on.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    /**
     * Ignores both keys, unlike Umeng's handler.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
