package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class RankListBean extends BaseResponse.ErrorResponse {
}
