package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class GiftWallBriefBean extends BaseResponse.ErrorResponse {
    public UserInfo baseUserVo;
    public GiftInfo lightUpVo;
    public RankInfo rankPosition;
    public List<GiftBean> lightUpGiftList;
    public List<GiftBean> unLightUpGiftList;

    public UserInfo getBaseUserVo() {
        return baseUserVo;
    }

    public GiftInfo getLightUpVo() {
        return lightUpVo;
    }

    public RankInfo getRankPosition() {
        return rankPosition;
    }

    public List<GiftBean> getLightUpGiftList() {
        return lightUpGiftList;
    }

    public List<GiftBean> getUnLightUpGiftList() {
        return unLightUpGiftList;
    }

    public static class UserInfo {
        public String headerImageOriginal;
        public String nickName;

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }
    }

    public static class GiftInfo {
        public int lightUpNum;
        public int totalNum;

        public int getLightUpNum() {
            return lightUpNum;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }

    public static class RankInfo {
        public boolean inBillboard;
        public int position;

        public boolean isInBillboard() {
            return inBillboard;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class GiftBean {
        public String giftImage;
        public String giftName;
        public boolean limitedGift;

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public boolean isLimitedGift() {
            return limitedGift;
        }
    }
}
