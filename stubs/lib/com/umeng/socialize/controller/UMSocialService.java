/*
 * Stand-in for the Umeng social-share SDK (com.umeng.socialize.*, not served by any registry):
 * the share service. openShare shows, instead of Umeng's share board,
 * a plain dialog listing the platforms set and the content set for each, and shares nothing.
 * Only the members the code calls (ShareHelper, RoomActivity, TeacherDetailActivity).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return config;
    }

    public boolean setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
        return true;
    }

    public void openShare(Activity activity, boolean closeOnSuccess) {
        SHARE_MEDIA[] platforms = config.getPlatforms();
        String[] items = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            BaseShareContent content = media.get(platforms[i]);
            items[i] = content == null ? platforms[i].name() : platforms[i].name() + ": " + content.getTitle()
                    + " | " + content.getShareContent() + " | " + content.getTargetUrl();
        }
        new AlertDialog.Builder(activity).setItems(items, null).show();
    }
}
