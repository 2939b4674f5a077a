/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * Sina Weibo sign-on.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
