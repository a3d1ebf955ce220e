/*
 * Holds a received secret-room chat invite with its handling state; getState derives an overdue
 * state on read instead of storing it.
 */
package com.yz.live.calrovex.bean;

import cn.brivovia.im.sdk.msg.MsgHelper;

import valnorex.SecretRoom;

public class SecretReceiveBean {
    public SecretRoom.ChatApplyReq chatApplyReq; // 邀请人
    public State state; // 状态

    public SecretReceiveBean(SecretRoom.ChatApplyReq chatApplyReq, State state) {
        this.chatApplyReq = chatApplyReq;
        this.state = state;
    }

    public SecretRoom.ChatApplyReq getChatApplyReq() {
        return chatApplyReq;
    }

    /**
     * Example: invite time 1000 and current time 1301 give 301 > 300, so INVITE_OVERDUE; at 1300
     * it stays INVITE_RECEIVE. getState leaves the field unchanged.
     */
    public State getState() {
        // 未处理的邀请超时后视为过期
        if (state == State.INVITE_RECEIVE && MsgHelper.getCurrentTime() - chatApplyReq.getInviteTime() > 5 * 60) {
            return State.INVITE_OVERDUE;
        }
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public enum State {
        // 收到邀请
        INVITE_RECEIVE,
        // 邀请拒绝
        INVITE_REJECT,
        // 邀请过期
        INVITE_OVERDUE,
        // 邀请同意
        INVITE_AGREE,
        // 邀请取消
        INVITE_CANCEL
    }
}
