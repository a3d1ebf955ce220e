/*
 * Response that adds a remaining count, leftNum, and a qualified flag to the error-response base;
 * when unset they read as 0 and false.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SummonInfoBean extends BaseResponse.ErrorResponse {


    public int leftNum;
    public boolean qualified;

    public int getLeftNum() {
        return leftNum;
    }

    public boolean isQualified() {
        return qualified;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setQualified(boolean qualified) {
        this.qualified = qualified;
    }
}
