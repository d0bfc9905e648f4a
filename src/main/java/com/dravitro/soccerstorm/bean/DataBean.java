package com.dravitro.soccerstorm.bean;

/**
 * One banner image for HomeNewFragment's banner.
 */
public class DataBean {
    /**
     * Public so the banner can read it directly. setImageUrl writes the same field.
     */
    public String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
