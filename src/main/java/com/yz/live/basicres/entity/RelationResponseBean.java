/*
 * Response object that adds an integer relation code and a boolean actorFlag to what ErrorResponse
 * carries; the public fields and their plain accessors read and write the same values.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class RelationResponseBean extends BaseResponse.ErrorResponse {

    public int relation;
    //是否是主播标志
    public boolean actorFlag;

    public int getRelation() {
        return relation;
    }

    public boolean isActorFlag() {
        return actorFlag;
    }

    public void setActorFlag(boolean actorFlag) {
        this.actorFlag = actorFlag;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
