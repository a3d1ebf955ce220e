package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LmEndResponseBean extends BaseResponse.ErrorResponse {
    public String userNickName;
    public String actorNickName;
    public String userHeaderImage;
    public String actorHeaderImage;
    public long liveTime;
    public long userReceiveCoins;
    public long receiveCoins;
    public int userAddFans;
    public int addFans;

    public String getUserNickName() {
        return userNickName;
    }

    public String getActorNickName() {
        return actorNickName;
    }

    public String getUserHeaderImage() {
        return userHeaderImage;
    }

    public String getActorHeaderImage() {
        return actorHeaderImage;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public long getUserReceiveCoins() {
        return userReceiveCoins;
    }

    public long getReceiveCoins() {
        return receiveCoins;
    }

    public int getUserAddFans() {
        return userAddFans;
    }

    public int getAddFans() {
        return addFans;
    }
}
