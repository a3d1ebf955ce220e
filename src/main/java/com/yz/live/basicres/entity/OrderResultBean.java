package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

/**
 * Order status query result. The order status is the inherited status field (0 means paid).
 */
public class OrderResultBean extends BaseResponse.ErrorResponse {
    public String message;

    public String getMessage() {
        return message;
    }
}
