package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class GuarderResponseBean extends BaseResponse.ErrorResponse {
    public String headerImageOriginal;
    public String nickName;
    public int userLevel;

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
