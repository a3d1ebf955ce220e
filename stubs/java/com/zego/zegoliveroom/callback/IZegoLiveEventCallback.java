// Stand-in for the Zego LiveRoom SDK's IZegoLiveEventCallback (com.zego.zegoliveroom.callback),
// which Maven Central does not serve.
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
