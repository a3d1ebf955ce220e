package com.yz.live.usercp.bean;

public class MyLevelBean {
    public String level;
    public String title;
    public String iconLightUrl;
    public String iconGrayUrl;

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getIconLightUrl() {
        return iconLightUrl;
    }

    public String getIconGrayUrl() {
        return iconGrayUrl;
    }
}
