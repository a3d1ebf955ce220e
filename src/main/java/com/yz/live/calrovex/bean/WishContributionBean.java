package com.yz.live.calrovex.bean;

public class WishContributionBean {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public int userLevel;
    public long score;
    public String createTime;
    public boolean levelPrivilegeOpen;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public long getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
