// Stand-in for the Zego LiveRoom SDK's IZegoLoginCompletionCallback
// (com.zego.zegoliveroom.callback), which Maven Central does not serve.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
