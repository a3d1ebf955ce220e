// Stand-in for the Zego AVKit's ZegoCameraExposureMode (com.zego.zegoavkit2.camera), which Maven
// Central does not serve.
package com.zego.zegoavkit2.camera;

public enum ZegoCameraExposureMode {
    AUTO, CONTINUOUS_AUTO
}
