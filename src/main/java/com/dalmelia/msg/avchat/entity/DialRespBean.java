/*
 * Holds the result code and message of a dial attempt. The accessors are plain, and the fields
 * default to Java's 0 and null.
 */
package com.dalmelia.msg.avchat.entity;

public class DialRespBean {

    /**
     * 发起呼叫结果
     */
    public int code;

    /**
     * 反馈消息
     */
    public String message;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
