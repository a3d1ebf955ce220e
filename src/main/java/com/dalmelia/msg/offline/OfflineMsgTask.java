/*
 * Queries offline messages for userId over the long link. onPreEncode fills the envelope with the
 * offline_msg service, userId as hash key and common data from MsgSender. It then attaches a
 * ReadOfflineMsgReq carrying userId, num and time.
 */
package com.dalmelia.msg.offline;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.sender.MsgSender;

import pb_msg_offlineMsg.OfflineMsg;

import sollelio.Comm;

public class OfflineMsgTask extends LongLinkTask {

    public int num;
    public long time;
    public long userId;

    public OfflineMsgTask(int num, long time, long userId) {
        super();
        Lg.debug(tag, "构建 离线查询消息，数量 ：" + num + " | 时间：" + time);
        this.num = num;
        this.time = time;
        this.userId = userId;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder request) {
        // The hash key is the user id here, not a room id as in the live_room tasks.
        request.setService("offline_msg").setHashKey(String.valueOf(userId));
        request.setPbCommData(MsgSender.buildCommData(0L, false))
                .setPbName(OfflineMsg.ReadOfflineMsgReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        Lg.debug(tag, "编码 离线查询消息 ：" + request);
    }

    private OfflineMsg.ReadOfflineMsgReq buildRequest() {
        return OfflineMsg.ReadOfflineMsgReq
                .newBuilder()
                .setUserid(userId)
                .setNum(num)
                .setTime(time)
                .build();
    }
}
