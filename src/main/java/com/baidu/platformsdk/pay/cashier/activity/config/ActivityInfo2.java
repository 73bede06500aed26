/*
 * Holds one activity entry's title, visibility flag, link, image URL and content as plain mutable
 * fields with matching getters and setters, without parsing or validation.
 */
package com.baidu.platformsdk.pay.cashier.activity.config;

public class ActivityInfo2 {

    public String title;

    /**
     * Stays false until setVisible is called, since the empty constructor assigns nothing.
     */
    public boolean visible;

    public String link;

    public String imageUrl;

    public String content;

    public ActivityInfo2() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getLink() {
        return link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
