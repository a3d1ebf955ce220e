package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AddActiveUserResponseBean extends BaseResponse.ErrorResponse {
}
