package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class TreasureBoxBean extends BaseResponse.ErrorResponse {
    public String recordList;
    public String reason;

    public String getRecordList() {
        return recordList;
    }

    public String getReason() {
        return reason;
    }
}
