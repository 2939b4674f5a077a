package com.obronix.listitem;

/**
 * What is shared: the text, its title, an image address (null shares the caller's bitmap) and the
 * link it points to.
 */
public class ShareContent {
    private String content;
    private String title;
    private String image;
    private String targetUrl;

    /**
     * content comes before title; both are Strings, so swapping them still compiles.
     */
    public ShareContent(String content, String title, String image, String targetUrl) {
        this.content = content;
        this.title = title;
        this.image = image;
        this.targetUrl = targetUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
