package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class JoinFansClubResponseBean extends BaseResponse.ErrorResponse {
    public int sendCode;
    public String message;
    public long addExp;

    public int getSendCode() {
        return sendCode;
    }

    public String getMessage() {
        return message;
    }

    public long getAddExp() {
        return addExp;
    }
}
