package com.yz.live.calrovex.bean;

import java.util.List;

public class WishingWellRequestBean {
    public List<AddWishItemBean> giftVmList;
    public int issueNo;

    public void setGiftVmList(List<AddWishItemBean> giftVmList) {
        this.giftVmList = giftVmList;
    }

    public void setIssueNo(int issueNo) {
        this.issueNo = issueNo;
    }
}
