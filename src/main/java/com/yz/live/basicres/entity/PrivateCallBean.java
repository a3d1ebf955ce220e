/*
 * Response carrying a single showStatus flag, false until set, on top of
 * BaseResponse.ErrorResponse.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class PrivateCallBean extends BaseResponse.ErrorResponse{

    public boolean showStatus;

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
