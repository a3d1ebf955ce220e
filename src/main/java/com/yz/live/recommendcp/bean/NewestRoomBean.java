package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class NewestRoomBean extends BaseResponse.ErrorResponse {
    public List<RecommendListBean> content;

    public List<RecommendListBean> getContent() {
        return content;
    }
}
