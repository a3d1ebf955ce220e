/*
 * Carries the parameters of an audio or video call invitation: channel, inviter account, request
 * id, extra data, a flag for notifying the peer, and the channel type. It is Serializable, so it
 * can be passed as a whole. Instances come either from the public constructor, which accepts any
 * values, or from the nested Builder, whose build rejects an empty channel, account or request id.
 * channelType and extra may stay null and notifyPeer false.
 */
package com.dalmelia.msg.avchat.entity;

import android.text.TextUtils;

import com.dalmelia.msg.avchat.constant.ChannelType;

import java.io.Serializable;

/**
 * 音视频通话邀请参数
 */
public class InviteParam implements Serializable {

    // 发起者的业务系统ID
    public String accountId;
    // 频道ID
    public String channelId;
    // 请求ID
    public String requestId;
    // 扩展信息
    public String extra;
    // 消息通知  是否给接收者推送一条消息通知
    public boolean notifyPeer;
    // 频道类型 "audio", "video" 或 "custom"
    public ChannelType channelType;

    /**
     * @param channelId   频道ID
     * @param accountId   发起者的业务系统ID
     * @param requestId   请求ID
     * @param notifyPeer  消息通知  是否给接收者推送一条消息通知
     * @param channelType 频道类型 "audio", "video" 或 "custom"
     * @param extra       扩展信息
     */
    public InviteParam(String channelId, String accountId, String requestId, String extra, boolean notifyPeer, ChannelType channelType) {
        // The constructor does no checks; only Builder.build rejects empty ids. Its parameters run
        // channelId, accountId, requestId, extra, notifyPeer, channelType, unlike the field order,
        // and a swap of the two leading strings compiles without error.
        this.channelId = channelId;
        this.accountId = accountId;
        this.requestId = requestId;
        this.extra = extra;
        this.notifyPeer = notifyPeer;
        this.channelType = channelType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isNotifyPeer() {
        return notifyPeer;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getExtra() {
        return extra;
    }

    public void setNotifyPeer(boolean notifyPeer) {
        this.notifyPeer = notifyPeer;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    /**
     * InviteParam 的构造器
     */
    public static class Builder {

        /**
         * These fields mirror InviteParam. The three ids come from the constructor and the rest
         * from the chained setters.
         */
        public String channelId;
        public String accountId;
        public String requestId;
        public boolean notifyPeer;
        public ChannelType channelType;
        public String extra;

        /**
         * @param channelId 频道ID
         * @param accountId 发起者的业务系统ID
         * @param requestId 请求ID
         */
        public Builder(String channelId, String accountId, String requestId) {
            // The required ids are taken here but checked only in build, so an empty id fails only
            // when build is called.
            this.channelId = channelId;
            this.accountId = accountId;
            this.requestId = requestId;
        }

        /**
         * @param channelType 频道类型 "audio", "video" 或 "custom"
         */
        public Builder channelType(ChannelType channelType) {
            this.channelType = channelType;
            // Returning this allows chaining, e.g. new Builder(c, a,
            // r).channelType(ChannelType.VIDEO).notifyPeer(true).build().
            return this;
        }

        /**
         * @param extra 扩展信息
         */
        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * @param notifyPeer 消息通知  是否给接收者推送一条消息通知
         */
        public Builder notifyPeer(boolean notifyPeer) {
            this.notifyPeer = notifyPeer;
            return this;
        }

        public InviteParam build() {

            // TextUtils.isEmpty is true for null and for a zero-length string, so build throws
            // IllegalArgumentException if any of the three ids is either. A whitespace-only id
            // such as " " has length 1 and passes.
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(requestId)) {
                throw new IllegalArgumentException("InviteParamBuilder  illegal , (channelId , accountId , requestId) parameters must not null");
            }

            // Optional fields pass through as set: channelType and extra stay null and notifyPeer
            // stays false unless their setters were called.
            return new InviteParam(channelId, accountId, requestId, extra, notifyPeer, channelType);
        }
    }
}
