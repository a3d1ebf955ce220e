package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class RandomLiveResponseBean extends BaseResponse.ErrorResponse {
    public long id;
    public String nickName;
    public String bigImageOriginal;
    public String headerImageOriginal;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }
}
