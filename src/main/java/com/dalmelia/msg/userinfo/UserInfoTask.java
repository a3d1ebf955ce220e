/*
 * Builds a long-link request that asks the user_center service for friend info, either for a list
 * of user ids or for a single id. The constructor used decides the mode through requestType.
 * onPreEncode then fills the outgoing message builder: service name, a hash key from the current
 * uid, a common header from MsgSender, the FriendInfoReq type name, and the serialized request as
 * payload.
 */
package com.dalmelia.msg.userinfo;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;

import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.YzUserManager;

import java.util.List;

import pb_msg_userCenter.UserCenter;

import sollelio.Comm;

public class UserInfoTask extends LongLinkTask {

    /**
     * Stays 0 only if neither constructor ran. In that case onPreEncode sets no payload.
     */
    public int requestType = 0;
    public long userId;
    /**
     * Read only in TYPE_BY_LIST mode. userId is read only in TYPE_BY_ID mode.
     */
    public List<Long> userIds;
    public static final int TYPE_BY_LIST = 1;
    public static final int TYPE_BY_ID = 2;

    public UserInfoTask(List<Long> userIds) {
        this.userIds = userIds;
        requestType = TYPE_BY_LIST;
    }

    public UserInfoTask(long userId) {
        this.userId = userId;
        requestType = TYPE_BY_ID;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder builder) {
        LogUtils.d("UserInfoTask service: user_center pbName: "
                + UserCenter.FriendInfoReq.getDescriptor().getFullName());
        builder.setService("user_center")
                .setHashKey(String.valueOf(YzUserManager.getUid()));
        // aimId 0 and no read receipt. Each encode takes a new sequence number from
        // MsgSender.nextSn.
        Comm.PBCommData pbCommData = MsgSender.buildCommData(0, false);
        // The pb name is FriendInfoReq's full name, the same message type that is serialized into
        // pbData below.
        builder.setPbCommData(pbCommData).setPbName(
                UserCenter.FriendInfoReq.getDescriptor().getFullName());
        if (requestType == TYPE_BY_LIST) {
            builder.setPbData(buildListReq(userIds).toByteString());
        } else if (requestType == TYPE_BY_ID) {
            builder.setPbData(buildReq(userId).toByteString());
        }
    }

    /**
     * Protobuf's addAll throws NullPointerException for a null list or a null element.
     */
    private UserCenter.FriendInfoReq buildListReq(List<Long> userIds) {
        return UserCenter.FriendInfoReq.newBuilder()
                .addAllFriendUserIds(userIds).build();
    }

    private UserCenter.FriendInfoReq buildReq(long userId) {
        return UserCenter.FriendInfoReq.newBuilder().addFriendUserIds(userId)
                .build();
    }
}
