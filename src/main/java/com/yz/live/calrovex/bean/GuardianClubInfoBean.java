package com.yz.live.calrovex.bean;

import com.blankj.utilcode.util.TimeUtils;

/**
 * One guardian club tier of the anchor as the guardian dialog shows it: joined or not, and the expiry as a date.
 */
public class GuardianClubInfoBean {
    public int status;
    public String expireTime;
    public String clubName;
    public int actorGuarderCount;

    public String getExpireTime() {
        return expireTime;
    }

    public String getClubName() {
        return clubName;
    }

    public int getActorGuarderCount() {
        return actorGuarderCount;
    }

    public GuardianClubInfoBean(int status, long expireTime, String clubName, int actorGuarderCount) {
        this.status = status;
        this.expireTime = TimeUtils.millis2String(expireTime, "yyyy-MM-dd");
        this.clubName = clubName;
        this.actorGuarderCount = actorGuarderCount;
    }

    public boolean isJoined() {
        return status == 1;
    }
}
