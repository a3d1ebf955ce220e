package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class HeartBeatResponseBean extends BaseResponse.ErrorResponse {
}
