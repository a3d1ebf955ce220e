package com.yz.live.calrovex.bean;

public class PkFrListItemBean {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public int actorGrade;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public int getActorGrade() {
        return actorGrade;
    }
}
