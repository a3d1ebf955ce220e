// Stand-in for the Zego LiveRoom SDK's IZegoResponseCallback (com.zego.zegoliveroom.callback),
// which Maven Central does not serve.
package com.zego.zegoliveroom.callback;

public interface IZegoResponseCallback {
    void onResponse(int result, String fromUserID, String fromUserName);
}
