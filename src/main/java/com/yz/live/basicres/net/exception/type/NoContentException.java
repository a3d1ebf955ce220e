/*
 * Unchecked exception holding a status code and a message, which also becomes getMessage().
 */
package com.yz.live.basicres.net.exception.type;

/**
 * 描述: 204
 */
public class NoContentException extends RuntimeException {
    public int code;
    public String msg;

    public NoContentException(int code, String msg) {
        super(msg);
        this.code =code;
        this.msg = msg;

    }
}
