package com.yz.live.calrovex.event;

public class ShowJoinWishingWellEvent {
    public boolean show;
    public int issueNo;
    public long cancelTtl;
    public Long amount;

    public ShowJoinWishingWellEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public int getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(int issueNo) {
        this.issueNo = issueNo;
    }

    public long getCancelTtl() {
        return cancelTtl;
    }

    public void setCancelTtl(long cancelTtl) {
        this.cancelTtl = cancelTtl;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
