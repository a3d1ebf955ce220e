/*
 * Empty event whose constructor writes an error-level log each time one is created.
 */
package com.yz.live.basicres.event;

import com.tencent.mars.xlog.Log;

/**
 * 观众端：退出直播间事件
 */
public class AudienceExitRoomEvent {
    public AudienceExitRoomEvent() {
        Log.e("sxq", "发送了退出房间的事件");
    }
}
