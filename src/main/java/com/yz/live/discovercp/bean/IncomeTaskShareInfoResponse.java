package com.yz.live.discovercp.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * Share info of the income task, from getIncomeTaskShareInfo. The view only learns that it arrived.
 */
public class IncomeTaskShareInfoResponse extends BaseResponse.ErrorResponse {
}
