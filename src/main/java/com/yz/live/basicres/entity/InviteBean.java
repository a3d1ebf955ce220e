/*
 * Holds an invitation's nickname, image, room name and actor id as a response type extending
 * BaseResponse.ErrorResponse, with accessors that only read or write the public fields.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class InviteBean extends BaseResponse.ErrorResponse{

    public String nickName;
    public String image;
    public String roomName;
    /**
     * actorId is a long here but a String in JumpInfoResponseBean, so moving it between the two
     * needs conversion.
     */
    public long actorId;

    public long getActorId() {
        return actorId;
    }

    public void setActorId(long actorId) {
        this.actorId = actorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
