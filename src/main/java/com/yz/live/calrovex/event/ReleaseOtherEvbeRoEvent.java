/*
 * Carries the LiveType given at construction; the field is public and can still be reassigned
 * afterwards.
 */
package com.yz.live.calrovex.event;

import com.yz.live.basicres.enumeration.LiveType;

/**
 * @Description: 释放其他派对直播间
 */
public class ReleaseOtherEvbeRoEvent {

    public LiveType mLiveType;

    public LiveType getLiveType() {
        return mLiveType;
    }

    public ReleaseOtherEvbeRoEvent(LiveType liveType){
        mLiveType = liveType;
    }
}
