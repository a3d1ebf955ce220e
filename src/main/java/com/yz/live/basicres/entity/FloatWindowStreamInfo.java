/*
 * Describes a floating window's stream with a type drawn from the three constants, a stream id and
 * a map of Zego stream info.
 */
package com.yz.live.basicres.entity;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.Map;

public class FloatWindowStreamInfo {
    /** 无效的类型 **/
    static public final int INVALID_WINDOW = 0;
    /** 本地直播 **/
    static public final int LOCAL_WINDOW = 1;
    /** 连麦 **/
    static public final int GLOBAL_WINDOW = 2;
    /**
     * Starts as INVALID_WINDOW until a caller sets a type.
     */
    public int windowType = INVALID_WINDOW;
    public String streamId;
    public Map<String, ZegoStreamInfo> zegoStreamInfos;
}
