/*
 * Records one call's timestamps as plain long fields, together with a call id, an end type and a
 * total duration. There are only accessors. Nothing here derives totalDuration from the
 * timestamps, so it holds whatever a caller sets, and an unset field reads as 0.
 */
package com.dalmelia.msg.avchat.entity;

/**
 * 记录通话详情
 * startTime 通话请求开始时间
 * answerTime 通话回复时间
 * connectTime 通话连接时间
 * endTime 通话结束时间
 * overType 结束类型
 */

public class CallOverBean {

    public long startTime;

    public long answerTime;

    public long connectTime;

    public long endTime;

    /**
     * hangUpTime is kept apart from endTime, and the two are set independently.
     */
    public long hangUpTime;

    /**
     * callId has a getter and setter like the timestamps and has no link to them.
     */
    public long callId;

    /**
     * overType is read through getOverType and written through setOverType, whose parameter is
     * named type.
     */
    public int overType;

    /**
     * 通话时长
     */
    public long totalDuration;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getOverType() {
        return overType;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setHangUpTime(long hangUpTime) {
        this.hangUpTime = hangUpTime;
    }

    public long getHangUpTime() {
        return hangUpTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setOverType(int type) {
        this.overType = type;
    }
}
