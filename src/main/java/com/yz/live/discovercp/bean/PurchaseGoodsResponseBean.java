/*
 * Purchase response carrying one string value; GoodsDetailView.onBuySuccess receives it after a
 * successful buy.
 */
package com.yz.live.discovercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PurchaseGoodsResponseBean extends BaseResponse.ErrorResponse {

    public String singleValue;

    public String getSingleValue() {
        return singleValue;
    }

    public void setSingleValue(String singleValue) {
        this.singleValue = singleValue;
    }
}
