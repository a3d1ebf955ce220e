package com.yz.live.calrovex.bean;

public class GlamourCategoryBean {
    public String name;
    public String category;
    public String roomId;

    public GlamourCategoryBean(String name, String category, String roomId) {
        this.name = name;
        this.category = category;
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getRoomId() {
        return roomId;
    }
}
