package com.yz.live.calrovex.bean;

public class ExpCardBean {
    public long createTime;
    public long endTime;
    public long expCardExpireTime;
    public boolean expActivityIsBegin;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExpCardExpireTime() {
        return expCardExpireTime;
    }

    public void setExpCardExpireTime(long expCardExpireTime) {
        this.expCardExpireTime = expCardExpireTime;
    }

    public boolean isExpActivityIsBegin() {
        return expActivityIsBegin;
    }
}
