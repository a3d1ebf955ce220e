/*
 * Holds one activity record: two integer codes (activityType and type), a box level, a
 * remaining-time count and a body kept as a raw Gson JsonElement.
 */
package com.yz.live.basicres.entity;

import com.google.gson.JsonElement;

/**
 * 活动接口 数据Model
 */
public class ActiveBean {
    public int activityType;
    /**
     * Left as an unparsed JsonElement, so its shape is not fixed here; readers must inspect or
     * convert it themselves.
     */
    public JsonElement body;
    public int boxLevel;
    public int timeRemaining;

    public int type;

    public int getActivityType() {
        return activityType;
    }

    public JsonElement getBody() {
        return body;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public int getType() {
        return type;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBody(JsonElement body) {
        this.body = body;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setType(int type) {
        this.type = type;
    }
}
