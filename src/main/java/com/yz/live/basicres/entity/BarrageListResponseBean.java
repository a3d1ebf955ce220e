package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class BarrageListResponseBean extends BaseResponse.ErrorResponse {
}
