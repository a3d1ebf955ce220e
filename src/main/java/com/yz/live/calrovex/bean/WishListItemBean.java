package com.yz.live.calrovex.bean;

import java.util.List;

public class WishListItemBean {
    public long wishId;
    public String giftId;
    public String giftName;
    public String giftImg;
    public String repaymentWay;
    public int requiredNum;
    public int actualNum;
    public int acturalNumWithMax;
    public List<WishContributionBean> contributionList;

    public long getWishId() {
        return wishId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getRepaymentWay() {
        return repaymentWay;
    }

    public void setRepaymentWay(String repaymentWay) {
        this.repaymentWay = repaymentWay;
    }

    public int getRequiredNum() {
        return requiredNum;
    }

    public void setRequiredNum(int requiredNum) {
        this.requiredNum = requiredNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public int getActuralNumWithMax() {
        return acturalNumWithMax;
    }

    public List<WishContributionBean> getContributionList() {
        return contributionList;
    }
}
