/*
 * Holds the room id, actor id, live type, live flag and party type returned for a jump, as a
 * response type extending BaseResponse.ErrorResponse. roomId and actorId are Strings, not numbers.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class JumpInfoResponseBean extends BaseResponse.ErrorResponse {

    public String roomId;
    public String actorId;
    public int liveType;
    public boolean living;
    /**
     * Starts at -1 instead of Java's default 0, so partyType reads -1 when no value is set, while
     * liveType, which has no initializer, reads 0.
     */
    public int partyType = -1;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public int getPartyType() {
        return partyType;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }
}
