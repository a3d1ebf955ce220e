package com.yz.live.calrovex.bean;

public class PKingListResponseBean {
    public LiveCommonRankListResponse actorLeft;
    public LiveCommonRankListResponse actorRight;

    public LiveCommonRankListResponse getActorLeft() {
        return actorLeft;
    }

    public void setActorLeft(LiveCommonRankListResponse actorLeft) {
        this.actorLeft = actorLeft;
    }

    public LiveCommonRankListResponse getActorRight() {
        return actorRight;
    }

    public void setActorRight(LiveCommonRankListResponse actorRight) {
        this.actorRight = actorRight;
    }
}
