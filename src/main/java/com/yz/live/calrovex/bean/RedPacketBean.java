package com.yz.live.calrovex.bean;

public class RedPacketBean {
    public int redEnvelopId;
    public int type;
    public int source;
    public int limitType;
    public String passVerify;
    public long ttl;
    public long robLeftTime;
    public int liveType;
    public boolean robed;

    public int getRedEnvelopId() {
        return redEnvelopId;
    }

    public void setRedEnvelopId(int redEnvelopId) {
        this.redEnvelopId = redEnvelopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getPassVerify() {
        return passVerify;
    }

    public void setPassVerify(String passVerify) {
        this.passVerify = passVerify;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public long getRobLeftTime() {
        return robLeftTime;
    }

    public void setRobLeftTime(long robLeftTime) {
        this.robLeftTime = robLeftTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public boolean isRobed() {
        return robed;
    }

    public void setRobed(boolean robed) {
        this.robed = robed;
    }
}
