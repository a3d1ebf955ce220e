package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class GuardianClubListResponseBean extends BaseResponse.ErrorResponse {
    public List<GuardianClubBean> list;

    public List<GuardianClubBean> getList() {
        return list;
    }
}
