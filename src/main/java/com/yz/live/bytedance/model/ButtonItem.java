package com.yz.live.bytedance.model;

/**
 * One button of an effect panel: a drawable and a string resource id.
 */
public class ButtonItem {
    public int icon;
    public int title;

    public ButtonItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
