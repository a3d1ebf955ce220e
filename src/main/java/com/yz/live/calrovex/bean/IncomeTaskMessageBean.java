package com.yz.live.calrovex.bean;

public class IncomeTaskMessageBean {
    public String message;
    public long userId;

    public String getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }
}
