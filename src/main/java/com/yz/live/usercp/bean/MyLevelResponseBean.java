package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class MyLevelResponseBean extends BaseResponse.ErrorResponse {
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean extends MyLevelBean {
    }
}
