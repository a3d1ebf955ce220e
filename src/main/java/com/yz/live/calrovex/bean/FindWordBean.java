package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class FindWordBean extends BaseResponse.ErrorResponse {
    public String civilianWord;
    public String undercoverWord;

    public String getCivilianWord() {
        return civilianWord;
    }

    public String getUndercoverWord() {
        return undercoverWord;
    }
}
