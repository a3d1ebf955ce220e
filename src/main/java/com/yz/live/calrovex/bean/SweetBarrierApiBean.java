package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SweetBarrierApiBean extends BaseResponse.ErrorResponse {
}
