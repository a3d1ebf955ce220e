// Stand-in for the Zego LiveRoom SDK's ZegoStreamInfo (com.zego.zegoliveroom.entity), which Maven
// Central does not serve: a stream of a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
