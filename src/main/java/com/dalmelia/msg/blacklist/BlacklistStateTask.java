/*
 * Asks the server over the long link whether a given user is on the current user's blacklist. The
 * constructor only records the target id. The request is assembled when onPreEncode runs, so the
 * source user id comes from YzUserManager at that moment, not at construction.
 */
package com.dalmelia.msg.blacklist;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.YzUserManager;

import pb_msg_blackList.BlackList;

import sollelio.Comm;

/**
 * 判断黑名单
 */
public class BlacklistStateTask extends LongLinkTask {

    public long aimUserId;

    public BlacklistStateTask(long aimUserId) {
        Lg.debug(tag, "构建 黑名单状态 消息:" + aimUserId);
        this.aimUserId = aimUserId;
    }

    private BlackList.JudgeBlackListReq buildJudgeRequest() {
        return BlackList.JudgeBlackListReq.newBuilder()
                .setSrcUserid(YzUserManager.getUid())
                .setAimUserid(aimUserId)
                .build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder pb) {
        // The hash key is the current user's id as a string. The payload is the serialized
        // JudgeBlackListReq, and pbName is that request's fully qualified protobuf type name, so
        // name and bytes match.
        pb.setHashKey(String.valueOf(YzUserManager.getUid()))
                .setService("black_list")
                .setPbCommData(MsgSender.buildCommData(0L, false))
                .setPbName(BlackList.JudgeBlackListReq.getDescriptor().getFullName())
                .setPbData(buildJudgeRequest().toByteString());
        Lg.debug(tag, "编码 黑名单状态 消息" + pb);
    }
}
