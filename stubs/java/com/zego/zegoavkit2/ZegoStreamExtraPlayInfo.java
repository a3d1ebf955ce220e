// Stand-in for the Zego AVKit's ZegoStreamExtraPlayInfo (com.zego.zegoavkit2), which Maven Central
// does not serve: the extra parameters and CDN addresses for playing a stream.
package com.zego.zegoavkit2;

public class ZegoStreamExtraPlayInfo {
    public String params;
    public String[] rtmpUrls;
    public int mode;
}
