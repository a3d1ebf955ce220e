/*
 * Plain holder for a call scene's state: call type, call state, scene id and user id, exposed
 * through getters and setters without validation. The integer codes for type and state are not
 * interpreted here.
 */
package com.dalmelia.msg.avchat.entity;

/**
 * 通话场景状态
 */
public class CallSceneStateBean {

    /**
     * 通话类型   音频,视频
     */
    public int callType;

    /**
     * 呼叫状态
     */
    public int state;

    /**
     * 通话场景id
     */
    public long sceneId;

    /**
     * 用户Id
     */
    public long userId;

    public long getSceneId() {
        return sceneId;
    }

    public long getUserId() {
        return userId;
    }

    public int getCallType() {
        return callType;
    }

    public int getState() {
        return state;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setState(int state) {
        this.state = state;
    }
}
