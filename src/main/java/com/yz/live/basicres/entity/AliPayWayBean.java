/*
 * Response holding a single aliPayRouter value, kept as a String and added to the fields of
 * BaseResponse.ErrorResponse.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AliPayWayBean extends BaseResponse.ErrorResponse {


    /**
     * aliPayRouter : 0
     */

    public String aliPayRouter;

    public String getAliPayRouter() {
        return aliPayRouter;
    }

    public void setAliPayRouter(String aliPayRouter) {
        this.aliPayRouter = aliPayRouter;
    }

}
