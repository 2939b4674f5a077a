/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * the service's settings: the platforms the share board offers and the sign-on handlers.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    /**
     * The handler is dropped here, while the SDK keeps it for getSsoHandler.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** The stand-in never starts a sign-on, so no activity result belongs to one. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
