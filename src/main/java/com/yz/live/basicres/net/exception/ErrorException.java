/*
 * Wraps a failure as its cause plus a numeric type, code and message; the constructor sets only
 * type, so code stays 0 and msg null until set.
 */
package com.yz.live.basicres.net.exception;

public class ErrorException extends Exception {
    public int type;
    public String msg;
    public int code;

    public ErrorException(Throwable throwable, int type) {
        super(throwable);
        this.type = type;
    }

    @Override
    public String toString() {
        return "ErrorException{" +
            "type=" + type +
            ", msg='" + msg + '\'' +
            ", code=" + code +
            '}';
    }
}
