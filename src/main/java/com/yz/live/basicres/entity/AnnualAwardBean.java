package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AnnualAwardBean extends BaseResponse.ErrorResponse {
}
