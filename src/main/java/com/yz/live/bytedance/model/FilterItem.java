package com.yz.live.bytedance.model;

/**
 * One filter of the filter panel: its title, icon and the filter's resource path ("" for none).
 */
public class FilterItem {
    public String title;
    public int icon;
    public String resource;

    public FilterItem(String title, int icon, String resource) {
        this.title = title;
        this.icon = icon;
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getResource() {
        return resource;
    }
}
