package com.yz.live.basicres.net.exception.type;

/**
 * A failure raised inside the app (checksum mismatch, retries used up, a callback that threw).
 */
public class AppException extends RuntimeException {
    public String msg;

    public AppException(String msg) {
        super(msg);
        this.msg = msg;
    }
}
