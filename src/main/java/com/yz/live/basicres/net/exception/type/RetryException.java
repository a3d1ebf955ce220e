/*
 * Unchecked exception holding only a message, stored in msg and also as getMessage().
 */
package com.yz.live.basicres.net.exception.type;

public class RetryException extends RuntimeException {

    public String msg;

    public RetryException(String msg) {
        super(msg);
        this.msg = msg;

    }

    public String getMsg() {
        return msg;
    }
}
