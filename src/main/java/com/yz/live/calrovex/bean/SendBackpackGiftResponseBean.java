/*
 * Response that adds a send code, an experience gain and pkValue to the error-response base, all
 * as plain mutable fields.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SendBackpackGiftResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Boxed Integer, so it stays null when never set, unlike addExpValue, which defaults to 0.
     * Unboxing a null here into an int throws NullPointerException.
     */
    public Integer sendCode;
    public int addExpValue;
    public String pkValue;

    public int getAddExpValue() {
        return addExpValue;
    }

    public String getPkValue() {
        return pkValue;
    }

    public Integer getSendCode() {
        return sendCode;
    }

    public void setAddExpValue(int addExpValue) {
        this.addExpValue = addExpValue;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setSendCode(Integer sendCode) {
        this.sendCode = sendCode;
    }
}
