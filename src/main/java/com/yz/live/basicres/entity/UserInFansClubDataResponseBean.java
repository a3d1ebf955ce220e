package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UserInFansClubDataResponseBean extends BaseResponse.ErrorResponse {
    public boolean joined;
    public boolean corpSuper;
    public boolean topOne;
    public int corpType;
    public int cardLevel;
    public String fansCardName;
    public int curRank;
    public int corpMemberNum;
    public long intimacyDiffToPre;
    public long intimacyDiffToUp;
    public long todayIntimacyValue;
    public long totalIntimacyValue;
    public String expireDate;

    public boolean isJoined() {
        return joined;
    }

    public boolean isCorpSuper() {
        return corpSuper;
    }

    public boolean isTopOne() {
        return topOne;
    }

    public int getCorpType() {
        return corpType;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public int getCurRank() {
        return curRank;
    }

    public int getCorpMemberNum() {
        return corpMemberNum;
    }

    public long getIntimacyDiffToPre() {
        return intimacyDiffToPre;
    }

    public long getIntimacyDiffToUp() {
        return intimacyDiffToUp;
    }

    public long getTodayIntimacyValue() {
        return todayIntimacyValue;
    }

    public long getTotalIntimacyValue() {
        return totalIntimacyValue;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
