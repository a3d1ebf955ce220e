/*
 * Response body that adds one int switch value, wishMaskSwitch, to whatever fields
 * BaseResponse.ErrorResponse already carries.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class WishMaskSwitchBean extends BaseResponse.ErrorResponse {

    public int wishMaskSwitch;

    public int getWishMaskSwitch() {
        return wishMaskSwitch;
    }

    public void setWishMaskSwitch(int wishMaskSwitch) {
        this.wishMaskSwitch = wishMaskSwitch;
    }

}
