package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class ColumnResponseBean extends BaseResponse.ErrorResponse {
    public List<Column> datas;

    public List<Column> getDatas() {
        return datas;
    }
}
