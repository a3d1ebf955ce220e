package com.yz.live.recommendcp.bean;

/**
 * The hotspot room whose stream is playing in the list, and its position.
 */
public class HotspotPlayingInfoBean {
    public int position;
    public HotspotRoomListBean hotspotRoomListBean;

    public HotspotPlayingInfoBean(int position, HotspotRoomListBean hotspotRoomListBean) {
        this.position = position;
        this.hotspotRoomListBean = hotspotRoomListBean;
    }

    public int getPosition() {
        return position;
    }

    public HotspotRoomListBean getHotspotRoomListBean() {
        return hotspotRoomListBean;
    }
}
