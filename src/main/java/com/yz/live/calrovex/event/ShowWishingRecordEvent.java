package com.yz.live.calrovex.event;

public class ShowWishingRecordEvent {
    public int issueNo;

    public ShowWishingRecordEvent(int issueNo) {
        this.issueNo = issueNo;
    }

    public int getIssueNo() {
        return issueNo;
    }
}
