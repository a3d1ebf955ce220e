package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class QueryFansClubInfoResponseBean extends BaseResponse.ErrorResponse {
    public boolean superCorp;
    public String auditStatus;
    public String corpName;

    public boolean isSuperCorp() {
        return superCorp;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCorpName() {
        return corpName;
    }
}
