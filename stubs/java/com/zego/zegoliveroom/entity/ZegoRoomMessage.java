// Stand-in for the Zego LiveRoom SDK's ZegoRoomMessage (com.zego.zegoliveroom.entity), which Maven
// Central does not serve: a message sent in a room.
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
}
