package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AlipayResponseBean extends BaseResponse.ErrorResponse {
}
