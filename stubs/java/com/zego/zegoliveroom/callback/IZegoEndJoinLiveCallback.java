// Stand-in for the Zego LiveRoom SDK's IZegoEndJoinLiveCallback (com.zego.zegoliveroom.callback),
// which Maven Central does not serve.
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int errorCode, String roomID);
}
