package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class SendAllBarrageResponseBean extends BaseResponse.ErrorResponse {
    public String content;
    public int sendCode;
    public String message;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendCode() {
        return sendCode;
    }

    public String getMessage() {
        return message;
    }
}
