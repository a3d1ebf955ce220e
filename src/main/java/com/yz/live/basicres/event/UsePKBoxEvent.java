/*
 * Carries a request to use a count of PK items in a room: the item id, count, room id and a fixed
 * live type. Only the silver and gold box ids map to an animation.
 */
package com.yz.live.basicres.event;

import androidx.annotation.Nullable;

import com.yz.live.basicres.enumeration.LiveType;

/**
 * 使用PK宝箱事件
 */
public class UsePKBoxEvent {
    public static final int PK_SILVER_BOX = 11;
    public static final int PK_GOLD_BOX = 12;

    public static final int PK_ARMS_PACKAGE = 35;
    public int boxId;
    public int count;
    public String roomId;
    public final LiveType liveType;

    public UsePKBoxEvent(int boxId, int count, String roomId, LiveType liveType) {
        this.boxId = boxId;
        this.count = count;
        this.roomId = roomId;
        this.liveType = liveType;
    }


    /**
     * Maps a box id to its SVGA asset path. Any other id, including PK_ARMS_PACKAGE, yields null,
     * so callers must handle there being no animation.
     */
    @Nullable
    public static String getSvgaPathByBoxId(int boxId) {
        if (PK_SILVER_BOX == boxId) {
            return "anim/pk_silver_box.svga";
        }
        if (PK_GOLD_BOX == boxId) {
            return "anim/pk_gold_box.svga";
        }
        return null;
    }

    public int getBoxId() {
        return boxId;
    }

    public int getCount() {
        return count;
    }

    public LiveType getLiveType() {
        return liveType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
