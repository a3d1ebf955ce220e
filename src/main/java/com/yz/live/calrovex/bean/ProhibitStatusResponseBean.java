package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class ProhibitStatusResponseBean extends BaseResponse.ErrorResponse {
    public String prohibitStatus;

    public String getProhibitStatus() {
        return prohibitStatus;
    }
}
