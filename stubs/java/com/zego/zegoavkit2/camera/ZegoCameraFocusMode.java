// Stand-in for the Zego AVKit's ZegoCameraFocusMode (com.zego.zegoavkit2.camera), which Maven
// Central does not serve.
package com.zego.zegoavkit2.camera;

public enum ZegoCameraFocusMode {
    AUTO, CONTINUOUS_VIDEO
}
