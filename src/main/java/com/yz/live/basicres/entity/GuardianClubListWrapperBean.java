package com.yz.live.basicres.entity;

import java.util.List;

/**
 * Guardian list, the viewer's own guardian state and the top guardian, merged for the guardian list screen.
 */
public class GuardianClubListWrapperBean {
    public List<GuardianClubBean> list;
    public GuardianClubBean heartData;
    public long glamour;
    public boolean joined;
    public boolean guardHeart;

    public List<GuardianClubBean> getList() {
        return list;
    }

    public void setList(List<GuardianClubBean> list) {
        this.list = list;
    }

    public GuardianClubBean getHeartData() {
        return heartData;
    }

    public void setHeartData(GuardianClubBean heartData) {
        this.heartData = heartData;
    }

    public long getGlamour() {
        return glamour;
    }

    public void setGlamour(long glamour) {
        this.glamour = glamour;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isGuardHeart() {
        return guardHeart;
    }

    public void setGuardHeart(boolean guardHeart) {
        this.guardHeart = guardHeart;
    }
}
