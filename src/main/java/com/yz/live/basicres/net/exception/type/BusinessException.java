package com.yz.live.basicres.net.exception.type;

/**
 * A reply the server marked as failed, with its code and message.
 */
public class BusinessException extends RuntimeException {
    public int code;
    public String msg;

    public BusinessException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
