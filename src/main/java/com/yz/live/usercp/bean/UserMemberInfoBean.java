package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UserMemberInfoBean extends BaseResponse.ErrorResponse {
}
