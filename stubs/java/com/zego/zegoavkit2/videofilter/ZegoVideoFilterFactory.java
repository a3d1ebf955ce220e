// Stand-in for the Zego AVKit's ZegoVideoFilterFactory (com.zego.zegoavkit2.videofilter), which
// Maven Central does not serve: makes and disposes of video filters.
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {
    protected abstract ZegoVideoFilter create();

    protected abstract void destroy(ZegoVideoFilter filter);
}
