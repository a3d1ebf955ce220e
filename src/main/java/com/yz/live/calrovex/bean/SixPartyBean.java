/*
 * Response that adds one integer switch, sixPartySwitch, to the error-response base; an unset
 * value reads as 0.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SixPartyBean extends BaseResponse.ErrorResponse {

    /**
     *  0:关  1:开
     */
    public int sixPartySwitch;

    public int getSixPartySwitch() {
        return sixPartySwitch;
    }

    public void setSixPartySwitch(int sixPartySwitch) {
        this.sixPartySwitch = sixPartySwitch;
    }
}
