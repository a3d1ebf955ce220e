/*
 * Adds a user to the current user's blacklist by sending a SaveBlackListReq over the long link.
 * The constructor keeps just the target id. onPreEncode builds the request from the current user
 * id and that target, and writes it into the supplied message builder.
 */
package com.dalmelia.msg.blacklist;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.YzUserManager;

import pb_msg_blackList.BlackList;

import sollelio.Comm;

/**
 * 添加黑名单
 */
public class SaveBlacklistTask extends LongLinkTask {

    public long aimUserId;

    public SaveBlacklistTask(long aimUserId) {
        Lg.debug(tag, "构建 黑名单添加 消息 :" + aimUserId);
        this.aimUserId = aimUserId;
    }

    private BlackList.SaveBlackListReq buildSaveRequest() {
        return BlackList.SaveBlackListReq.newBuilder()
                .setSrcUserid(YzUserManager.getUid())
                .setAimUserid(aimUserId)
                .build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder pb) {
        // The envelope matches the judge and delete tasks. pbName is set to SaveBlackListReq's
        // full descriptor name so that it agrees with the serialized pbData.
        pb.setHashKey(String.valueOf(YzUserManager.getUid()))
                .setService("black_list")
                .setPbCommData(MsgSender.buildCommData(0L, false))
                .setPbName(BlackList.SaveBlackListReq.getDescriptor().getFullName())
                .setPbData(buildSaveRequest().toByteString());
        Lg.debug(tag, "编码 黑名单添加 消息:" + pb);
    }
}
