/*
 * Pairs a relation response bean with followId. Both fields are public and mutable, and the
 * constructor does no null check on the bean.
 */
package com.yz.live.basicres.event;

import com.yz.live.basicres.entity.RelationResponseBean;

public class RelationChangeEvent {
    public RelationResponseBean responseBean;
    public long followId;

    public RelationChangeEvent(RelationResponseBean responseBean, long followId) {
        this.responseBean = responseBean;
        this.followId = followId;
    }

    public long getFollowId() {
        return followId;
    }

    public RelationResponseBean getResponseBean() {
        return responseBean;
    }
}
