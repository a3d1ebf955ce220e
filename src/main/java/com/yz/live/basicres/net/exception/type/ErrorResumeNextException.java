/*
 * Unchecked exception carrying a code, message and ErrorResponse payload in public fields; msg is
 * not passed to super, so getMessage() returns null.
 */
package com.yz.live.basicres.net.exception.type;

import com.yz.live.basicres.net.BaseResponse;

public class ErrorResumeNextException extends RuntimeException {

    public int code;
    public String msg;
    public BaseResponse.ErrorResponse data;

    public ErrorResumeNextException(int code, String msg, BaseResponse.ErrorResponse data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

}
