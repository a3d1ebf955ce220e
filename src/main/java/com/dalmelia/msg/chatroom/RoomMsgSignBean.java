/*
 * Identifies one room message by aim id, message sn and session id. Two beans count as equal when
 * their sns match and either their session ids match or their aim ids are equal and non-null.
 */
package com.dalmelia.msg.chatroom;

public class RoomMsgSignBean {
    public String aimId;

    public String getAimId() {
        return aimId;
    }

    public long getMsgSn() {
        return msgSn;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long msgSn;
    public long sessionId;

    public void setAimId(String aimId) {
        this.aimId = aimId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setMsgSn(long msgSn) {
        this.msgSn = msgSn;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof RoomMsgSignBean) {
            RoomMsgSignBean bean = (RoomMsgSignBean)o;
            if (this.msgSn != bean.msgSn) {
                return false;
            }
            // With sn 5 on both sides, sessions 1 and 2 still match if both aim ids are "a"; a
            // null aim id on this side can only match by session.
            if (this.sessionId == bean.sessionId) {
                return true;
            }
            // AimId比较
            if (this.aimId != null && this.aimId.equals(bean.aimId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return aimId + "=" + msgSn + "=" + sessionId;
    }

    public RoomMsgSignBean() {
    }

    public RoomMsgSignBean(String aimId, long msgSn, long sessionId) {
        this.aimId = aimId;
        this.msgSn = msgSn;
        this.sessionId = sessionId;

    }
}
