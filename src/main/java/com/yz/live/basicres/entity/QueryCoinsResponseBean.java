package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class QueryCoinsResponseBean extends BaseResponse.ErrorResponse {
}
