// Stand-in for the Zego LiveRoom SDK's IZegoIMCallback (com.zego.zegoliveroom.callback.im), which
// Maven Central does not serve.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] listUser, int updateType, String roomID);

    void onUpdateOnlineCount(String roomID, int onlineCount);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg);
}
