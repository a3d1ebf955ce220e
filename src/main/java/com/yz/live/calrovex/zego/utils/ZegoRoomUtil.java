package com.yz.live.calrovex.zego.utils;

import com.yz.live.basicres.YzUserManager;

/**
 * Names of the Zego room and stream of the user who goes live: both are the user's id, which is
 * how the room's members and the co-hosts find whose stream is whose.
 */
public class ZegoRoomUtil {

    /**
     * Every kind of room (roomType) an anchor opens is named by the anchor's id.
     */
    public static String getRoomID(int roomType) {
        return String.valueOf(YzUserManager.getUid());
    }

    public static String getPublishStreamID() {
        return String.valueOf(YzUserManager.getUid());
    }
}
