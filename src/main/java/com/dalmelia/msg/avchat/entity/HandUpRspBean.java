/*
 * Holds the integer result of a hang-up request behind a getter and setter.
 */
package com.dalmelia.msg.avchat.entity;

public class HandUpRspBean {
    /**
     * 服务器对终止通话请求的响应
     */
    public int handUpResult;

    public int getHandUpResult() {
        return handUpResult;
    }

    public void setHandUpResult(int handUpResult) {
        this.handUpResult = handUpResult;
    }

}
