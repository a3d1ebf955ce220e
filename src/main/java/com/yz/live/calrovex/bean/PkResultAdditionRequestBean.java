package com.yz.live.calrovex.bean;

/**
 * What a PK's result page asks of the server: the anchor and the PK's time (ms), as
 * PkResultFragment hands them to PkResultPresenterImpl.fetchAdditionInfo.
 */
public class PkResultAdditionRequestBean {
    public long actorId;
    public long startTime;
    public long endTime;

    public PkResultAdditionRequestBean(long actorId, long startTime, long endTime) {
        this.actorId = actorId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
