package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.Map;

public class FetchUserMedalUrlResponseBean extends BaseResponse.ErrorResponse {
    public Map<String, String> datas;

    public Map<String, String> getDatas() {
        return datas;
    }
}
