package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class PKDetailResponseBean extends BaseResponse.ErrorResponse {
    public PKDetailActorBean currentActor;
    public PKDetailActorBean opponent;
    public List<LiveCommonRankListResponse> contributeBoardList;

    public PKDetailActorBean getCurrentActor() {
        return currentActor;
    }

    public PKDetailActorBean getOpponent() {
        return opponent;
    }

    public List<LiveCommonRankListResponse> getContributeBoardList() {
        return contributeBoardList;
    }
}
