package com.yz.live.calrovex.bean;

public class ExpCardBean {
    public long createTime;
    public long endTime;
    public long expCardExpireTime;
    public boolean expActivityIsBegin;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The card runs expCardExpireTime seconds from its createTime. */
    public long getEndTime() {
        return endTime > 0 ? endTime : createTime + expCardExpireTime * 1000L;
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
