package com.yz.live.calrovex.bean;

public class ComplaintTypeBean {
    public String name;
    public int type;
    public boolean selected;

    public ComplaintTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
