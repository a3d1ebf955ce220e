package com.yz.live.calrovex.bean;

public class LmListBean {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public boolean levelPrivilegeOpen;
    public String authAccess;
    public String glamour;
    public String actorGrade;
    public int userLevel;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public String getAuthAccess() {
        return authAccess;
    }

    public String getGlamour() {
        return glamour;
    }

    public String getActorGrade() {
        return actorGrade;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
