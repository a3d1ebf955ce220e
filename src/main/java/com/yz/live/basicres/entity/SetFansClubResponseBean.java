package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class SetFansClubResponseBean extends BaseResponse.ErrorResponse {
    public String auditStatus;
    public String cardName;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
