package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class GuardianClubBean extends BaseResponse.ErrorResponse {
    public long guarderId;
    public String headerImageOriginal;
    public String nickName;
    public String pendantUrl;
    public int userLevel;
    public int guardianType;
    public String guardianClubName;
    public List<Integer> guardianTypeList;
    public long diamondExpireTime;
    public long goldExpireTime;
    public long silverExpireTime;

    public long getGuarderId() {
        return guarderId;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getGuardianType() {
        return guardianType;
    }

    public String getGuardianClubName() {
        return guardianClubName;
    }

    public List<Integer> getGuardianTypeList() {
        return guardianTypeList;
    }

    public long getDiamondExpireTime() {
        return diamondExpireTime;
    }

    public long getGoldExpireTime() {
        return goldExpireTime;
    }

    public long getSilverExpireTime() {
        return silverExpireTime;
    }
}
