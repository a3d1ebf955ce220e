/*
 * Response type adding one int, singleValue, to what BaseResponse.ErrorResponse already carries.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class SingleValueBean extends BaseResponse.ErrorResponse{

    public int singleValue;

    public int getSingleValue() {
        return singleValue;
    }

    public void setSingleValue(int singleValue) {
        this.singleValue = singleValue;
    }

}
