package com.yz.live.calrovex.bean;

import java.util.List;

public class KickOutRequestBean {
    public List<String> userIds;
    public String actorId;
    public String roomId;
    public String operatorId;

    public KickOutRequestBean(List<String> userIds, String actorId, String roomId, String operatorId) {
        this.userIds = userIds;
        this.actorId = actorId;
        this.roomId = roomId;
        this.operatorId = operatorId;
    }
}
