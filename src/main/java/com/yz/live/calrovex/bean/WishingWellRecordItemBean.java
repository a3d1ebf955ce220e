package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class WishingWellRecordItemBean {
    public WishingWellRecordItemBean.WishingWellInfoBean wishPoolBaseInfoVo;
    public WishContributionBean baseUserVo;
    public List<WishingWellRecordItemBean.InnerGiftBean> rewardGiftList;
    public boolean seeAll;

    public WishingWellRecordItemBean.WishingWellInfoBean getWishPoolBaseInfoVo() {
        return wishPoolBaseInfoVo;
    }

    public WishContributionBean getBaseUserVo() {
        return baseUserVo;
    }

    public List<WishingWellRecordItemBean.InnerGiftBean> getRewardGiftList() {
        return rewardGiftList;
    }

    public boolean isSeeAll() {
        return seeAll;
    }

    public void setSeeAll(boolean seeAll) {
        this.seeAll = seeAll;
    }

    public static class InnerGiftBean {
        public int id;
        public String giftName;
        public String giftImage;
        public String giftPrice;
        public int giftNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(String giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }

    public static class WishingWellDetailBean extends BaseResponse.ErrorResponse {
        public WishingWellRecordItemBean.WishingWellInfoBean wishPoolBaseInfoVo;
        public List<WishingWellRecordItemBean.InnerGiftBean> giftList;

        public WishingWellRecordItemBean.WishingWellInfoBean getWishPoolBaseInfoVo() {
            return wishPoolBaseInfoVo;
        }

        public List<WishingWellRecordItemBean.InnerGiftBean> getGiftList() {
            return giftList;
        }
    }

    public static class WishingWellInfoBean extends BaseResponse.ErrorResponse {
        public int issueNo;
        public int wishPoolStatus;
        public String openTime;
        public long poolAmount;
        public long userAmount;
        public long ttl;
        public long createBeanTime;
        public long cancelTtl;
        public String imRoomId;

        public int getIssueNo() {
            return issueNo;
        }

        public int getWishPoolStatus() {
            return wishPoolStatus;
        }

        public String getOpenTime() {
            return openTime;
        }

        public long getPoolAmount() {
            return poolAmount;
        }

        public long getUserAmount() {
            return userAmount;
        }

        public long getTtl() {
            return ttl;
        }

        public long getCreateBeanTime() {
            return createBeanTime;
        }

        public long getCancelTtl() {
            return cancelTtl;
        }

        public String getImRoomId() {
            return imRoomId;
        }
    }
}
