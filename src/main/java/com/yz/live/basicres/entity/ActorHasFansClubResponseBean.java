package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class ActorHasFansClubResponseBean extends BaseResponse.ErrorResponse {
    public boolean hasCorp;

    public boolean isHasCorp() {
        return hasCorp;
    }
}
