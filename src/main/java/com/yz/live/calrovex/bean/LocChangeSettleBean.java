package com.yz.live.calrovex.bean;

public class LocChangeSettleBean {
    public long realCoins;
    public long connectTime;
    public int addFans;

    public long getRealCoins() {
        return realCoins;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public int getAddFans() {
        return addFans;
    }
}
