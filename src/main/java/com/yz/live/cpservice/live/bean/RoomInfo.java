/*
 * Plain data holder for one room: its ids, its names and its list of streams.
 */
package com.yz.live.cpservice.live.bean;

import java.util.List;

public class RoomInfo {
    public String room_id;//房间id
    public String anchor_nick_name;//主播昵称
    public String anchor_id_name;//主播id
    public String room_name;//房间名称
    public List<StreamInfo> stream_info;//流信息
}
