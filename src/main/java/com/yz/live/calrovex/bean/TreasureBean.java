package com.yz.live.calrovex.bean;

public interface TreasureBean {

    /**
     * Type codes for getTreasureType(); no other values are named here.
     */
    int TREASURE_WATCH = 1;
    int TREASURE_LUCKY = 2;

    String getContent();

    String getDrawableUrl();

    long getEndTime();

    int getTreasureType();

}
