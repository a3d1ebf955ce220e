/*
 * Holds an int result code, a reason text and a private-message status string, on top of the
 * members inherited from BaseResponse.ErrorResponse. All three are public and have plain getters
 * and setters.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UserSendMsgResponseBean extends BaseResponse.ErrorResponse {

    public int code;
    public String reason;
    public String privateMsgStatus;

    public int getCode() {
        return code;
    }

    public String getPrivateMsgStatus() {
        return privateMsgStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPrivateMsgStatus(String privateMsgStatus) {
        this.privateMsgStatus = privateMsgStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
