package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class ComplaintResponseBean extends BaseResponse.ErrorResponse {
}
