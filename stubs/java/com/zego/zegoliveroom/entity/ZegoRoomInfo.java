// Stand-in for the Zego LiveRoom SDK's ZegoRoomInfo (com.zego.zegoliveroom.entity), which Maven
// Central does not serve: the state of a room.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
}
