// Stand-in for the Zego LiveRoom SDK's ZegoBigRoomMessage (com.zego.zegoliveroom.entity), which
// Maven Central does not serve: a message sent in a big room.
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
}
