// Stand-in for the Zego LiveRoom SDK's ZegoPlayStreamQuality (com.zego.zegoliveroom.entity), which
// Maven Central does not serve: the quality of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
    public int pktLostRate;
    public int peerToPeerDelay;
    public double audioBreakRate;
    public double videoBreakRate;
}
