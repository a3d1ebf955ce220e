package com.yz.live.calrovex.bean;

public class NobleBean {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public int userLevel;
    public String medalIconUrl;
    public String headerSourceUrl;
    public String headPendantUrl;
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

    public String getMedalIconUrl() {
        return medalIconUrl;
    }

    public String getHeaderSourceUrl() {
        return headerSourceUrl;
    }

    public String getHeadPendantUrl() {
        return headPendantUrl;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
