/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * gives the share service.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
