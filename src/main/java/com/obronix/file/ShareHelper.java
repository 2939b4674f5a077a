/*
 * Sets up the Umeng social SDK for Sina Weibo, QQ, QZone, WeChat and WeChat Moments, and shares
 * one piece of content to all of them. configurePlatforms and the two add methods register
 * per-platform handlers with the SDK. shareContent builds a separate media object for each
 * platform from a ShareContent. openShareBoard re-registers the WeChat and QQ handlers, limits the
 * panel to five platforms and opens it. Every method works on the same UMSocialService, which
 * holds the registered handlers and the media set for sharing.
 */
package com.obronix.file;

import android.app.Activity;
import android.graphics.Bitmap;

import com.obronix.listitem.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {
/**
 * Context for the images, the SDK handlers and the share panel.
 */
Activity activity;
    private UMSocialService shareService;
    /**
     * Image to share when a ShareContent has none of its own.
     */
    private Bitmap bitmap;

    public ShareHelper(Activity activity, UMSocialService socialService, Bitmap bitmap) {
        this.activity = activity;
        this.shareService = socialService;
        this.bitmap = bitmap;
    }

    /**
     * Sets the Sina SSO handler on the service config and registers the QQ, QZone, WeChat and
     * Moments handlers.
     */
    public void configurePlatforms() {

        //设置新浪SSO handler
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        // 添加QQ、QZone平台
        addQqHandlers();

        // 添加微信、微信朋友圈
        addWeixinHandlers();
    }

    /**
     * Gives every platform the same title, text, link and image, each wrapped in that platform's
     * own media class.
     */
    public void shareContent(ShareContent shareContent) {
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        UMImage image = null;
        // Falls back to the constructor's bitmap when the content carries no image.
        if (shareContent.getImage() == null) {
            image = new UMImage(activity, bitmap);
        } else {
            image = new UMImage(activity, shareContent.getImage());
        }
        // SinaShareContent
        SinaShareContent sina = new SinaShareContent(image);
        sina.setTitle(shareContent.getTitle());
        sina.setShareContent(shareContent.getContent());
        sina.setTargetUrl(shareContent.getTargetUrl());
        shareService.setShareMedia(sina);

        // 微信、微信朋友圈
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent.getContent());
        weixinContent.setTitle(shareContent.getTitle());
        weixinContent.setTargetUrl(shareContent.getTargetUrl());
        weixinContent.setShareImage(image);
        shareService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent.getContent());
        circleMedia.setTitle(shareContent.getTitle());
        circleMedia.setShareImage(image);
        circleMedia.setTargetUrl(shareContent.getTargetUrl());
        shareService.setShareMedia(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent.getContent());
        qzone.setTargetUrl(shareContent.getTargetUrl());
        qzone.setTitle(shareContent.getTitle());
        qzone.setShareImage(image);
        shareService.setShareMedia(qzone);
        //qq
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent.getContent());
        qqShareContent.setTitle(shareContent.getTitle());
        qqShareContent.setShareImage(image);
        qqShareContent.setTargetUrl(shareContent.getTargetUrl());
        shareService.setShareMedia(qqShareContent);
    }

    public void openShareBoard() {
        addWeixinHandlers();
        addQqHandlers();

        // Restricts the panel to these five platforms before opening it over the activity.
        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        shareService.openShare(activity, false);

    }

    /**
     * Registers two WeChat handlers with the same app id and secret; setToCircle(true) makes the
     * second post to Moments instead of a chat.
     */
    public void addWeixinHandlers() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * The QQ and QZone handlers share one app id and key.
     */
    public void addQqHandlers() {
        // 添加QQ、QZone
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }
}
