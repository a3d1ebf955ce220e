// Stand-in for the Zego AVKit's ZegoVideoCaptureFactory (com.zego.zegoavkit2), which Maven Central
// does not serve: makes and disposes of the external capture devices.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
    protected abstract ZegoVideoCaptureDevice create(String deviceId);

    protected abstract void destroy(ZegoVideoCaptureDevice device);
}
