package com.yz.live.basicres.entity;

public class AddActiveUserRequestBean {
    public String event;
    public String gender;
    public String nickName;
    public String userId;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
