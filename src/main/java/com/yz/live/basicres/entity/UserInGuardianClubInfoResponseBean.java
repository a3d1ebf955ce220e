package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UserInGuardianClubInfoResponseBean extends BaseResponse.ErrorResponse {
    public boolean guarder;
    public boolean guardHeart;
    public long glamourGapWithHeart;
    public int actorGuarderCount;
    public int silverStatus;
    public long silverExpireTime;
    public String silverClubName;
    public int goldStatus;
    public long goldExpireTime;
    public String goldClubName;
    public int diamondStatus;
    public long diamondExpireTime;
    public String diamondClubName;

    public boolean isGuarder() {
        return guarder;
    }

    public boolean isGuardHeart() {
        return guardHeart;
    }

    public long getGlamourGapWithHeart() {
        return glamourGapWithHeart;
    }

    public int getActorGuarderCount() {
        return actorGuarderCount;
    }

    public int getSilverStatus() {
        return silverStatus;
    }

    public long getSilverExpireTime() {
        return silverExpireTime;
    }

    public String getSilverClubName() {
        return silverClubName;
    }

    public int getGoldStatus() {
        return goldStatus;
    }

    public long getGoldExpireTime() {
        return goldExpireTime;
    }

    public String getGoldClubName() {
        return goldClubName;
    }

    public int getDiamondStatus() {
        return diamondStatus;
    }

    public long getDiamondExpireTime() {
        return diamondExpireTime;
    }

    public String getDiamondClubName() {
        return diamondClubName;
    }
}
