package com.yz.live.basicres.entity;

import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class AttentionAndFansResponseBean extends BaseResponse.ErrorResponse {
    public List<AttentionAndFansBean> datas;

    public List<AttentionAndFansBean> getDatas() {
        return datas;
    }
}
