/*
 * Plain holder for an answer result: the result code, the other party's id, the current status and
 * the call scene id, each with a getter and setter. Nothing here checks or converts the values.
 */
package com.dalmelia.msg.avchat.entity;

public class AnswerRspBean {
    /**
     * 回复操作结果
     */
    public int answerCode ;

    /**
     * 对方id
     */
    public long userId;

    /**
     * 当前状态
     */
    public int status;

    /**
     * 通话场景id
     */
    public long sceneId;

    public int getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(int answerCode) {
        this.answerCode = answerCode;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

}
