/*
 * Plain data holder carrying one stream id, listed inside RoomInfo.
 */
package com.yz.live.cpservice.live.bean;

public class StreamInfo {
    public String stream_id;//流id
}
