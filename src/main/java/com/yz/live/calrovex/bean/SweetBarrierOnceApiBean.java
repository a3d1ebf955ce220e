package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SweetBarrierOnceApiBean extends BaseResponse.ErrorResponse {
}
