package com.yz.live.calrovex.bean;

public class RedPacketRainBean {
    public long ttl;
    public boolean hasRedWars;
    public boolean userMixedStatus;

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public boolean isHasRedWars() {
        return hasRedWars;
    }

    public void setHasRedWars(boolean hasRedWars) {
        this.hasRedWars = hasRedWars;
    }

    public boolean isUserMixedStatus() {
        return userMixedStatus;
    }

    public void setUserMixedStatus(boolean userMixedStatus) {
        this.userMixedStatus = userMixedStatus;
    }
}
