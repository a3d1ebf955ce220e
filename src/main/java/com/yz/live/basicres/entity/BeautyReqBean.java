/*
 * Extends BeautyBean with an sdkType that starts at 0 and an actorId, so a request carries the
 * full beauty setup as well.
 */
package com.yz.live.basicres.entity;

public class BeautyReqBean extends BeautyBean{
    public int sdkType = 0;
    public long actorId;

    public long getActorId() {
        return actorId;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setActorId(long actorId) {
        this.actorId = actorId;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
}
