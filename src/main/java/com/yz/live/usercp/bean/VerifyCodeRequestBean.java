package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * The verify-code check reply: checkStatus tells whether the code passed.
 */
public class VerifyCodeRequestBean extends BaseResponse.ErrorResponse {
    public boolean checkStatus;

    public boolean getCheckStatus() {
        return checkStatus;
    }
}
