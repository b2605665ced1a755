/*
 * Holds a banner's image URL, link URL and title. ViewPagerHeaderAdapter reads imageUrl, and
 * BannerWebActivity reads title and linkUrl after receiving the banner as a Serializable extra.
 */
package com.obveza.driver.main.banner.model;

import java.io.Serializable;

public class Banner implements Serializable {

    private String imageUrl;
    private String linkUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
