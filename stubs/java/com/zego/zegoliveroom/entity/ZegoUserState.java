// Stand-in for the Zego LiveRoom SDK's ZegoUserState (com.zego.zegoliveroom.entity), which Maven
// Central does not serve: a member who joined or left a room.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;
}
