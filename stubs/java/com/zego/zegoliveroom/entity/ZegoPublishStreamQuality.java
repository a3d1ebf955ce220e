// Stand-in for the Zego LiveRoom SDK's ZegoPublishStreamQuality (com.zego.zegoliveroom.entity),
// which Maven Central does not serve: the quality of a published stream.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
    public int rtt;
    public int pktLostRate;
}
