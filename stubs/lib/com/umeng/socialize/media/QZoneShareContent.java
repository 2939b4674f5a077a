/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * QZone content.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent() {
        super(SHARE_MEDIA.QZONE);
    }
}
