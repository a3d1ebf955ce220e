/*
 * Contract for treasure entries: content, end time, and a type that the two constants give values
 * for, with the drawable URL delegated by default to TreasureBeanDefaults.
 */
package com.yz.live.calrovex.bean;

import live.treasure.TreasureBeanDefaults;

public interface TreasureBean {

    int TREASURE_WATCH = 1;
    int TREASURE_LUCKY = 2;

    String getContent();

    default String getDrawableUrl() {
        return TreasureBeanDefaults.$default$getDrawableUrl(this);
    }

    long getEndTime();

    int getTreasureType();

}
