package com.yz.live.calrovex.bean;

/**
 * A viewer's application to join the anchor's mic, as LayerFragment sends it: the viewer and the
 * anchor, like LmApplyCancelRequestBean.
 */
public class LmApplyRequestBean {
    public String userId;
    public String actorId;

    public LmApplyRequestBean(String userId, String actorId) {
        this.userId = userId;
        this.actorId = actorId;
    }
}
