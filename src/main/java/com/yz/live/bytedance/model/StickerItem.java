package com.yz.live.bytedance.model;

/**
 * One sticker of the sticker panel: its title, icon, resource path (null for the close entry) and
 * the hint that goes with it, if any.
 */
public class StickerItem {
    public String title;
    public int icon;
    public String resource;
    public String tip;

    public StickerItem(String title, int icon, String resource) {
        this.title = title;
        this.icon = icon;
        this.resource = resource;
    }

    public StickerItem(String title, int icon, String resource, String tip) {
        this(title, icon, resource);
        this.tip = tip;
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
