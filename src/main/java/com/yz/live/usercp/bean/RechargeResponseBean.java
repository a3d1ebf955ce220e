/*
 * The reply to getRechargeList. It holds a warning tip, the optional card-flip settings in
 * flopInfo, and the list of purchasable gold packages. It extends ErrorResponse, so the shared
 * status fields come with it. Each package is a static nested GoldMoneyListBean, which can be
 * created and passed on without an outer instance.
 */
package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RechargeResponseBean extends BaseResponse.ErrorResponse {

    public String warnTip;
    public FlopBean flopInfo;
    /**
     * A field-based JSON mapper reads this list under the key googleMoneyList, while the accessors
     * name it goldMoneyList. Renaming the field changes the JSON key it binds to.
     */
    public List<GoldMoneyListBean> googleMoneyList;

    public FlopBean getFlopInfo() {
        return flopInfo;
    }

    public List<GoldMoneyListBean> getGoldMoneyList() {
        return googleMoneyList;
    }

    public String getWarnTip() {
        return warnTip;
    }

    public void setFlopInfo(FlopBean flopInfo) {
        this.flopInfo = flopInfo;
    }

    public void setGoldMoneyList(List<GoldMoneyListBean> googleMoneyList) {
        this.googleMoneyList = googleMoneyList;
    }

    public void setWarnTip(String warnTip) {
        this.warnTip = warnTip;
    }


    /**
     * Unlike the outer class, this is Serializable, so a single package can be put into an Intent
     * or Bundle on its own.
     */
    public static class GoldMoneyListBean implements Serializable {

        public String productId;
        /**
         * Gold and reward counts are longs, while money and displayPrice are strings that are
         * shown as-is and not calculated here.
         */
        public long goldAmount;
        public long rewardAmount;
        public String money;
        public boolean flopShow;
        public String waterMarkImage;//水印地址

        /**
         * This has no getter or setter and is reached only through the public field.
         */
        public String displayPrice;

        public long getGoldAmount() {
            return goldAmount;
        }

        public String getMoney() {
            return money;
        }

        public String getProductId() {
            return productId;
        }

        public long getRewardAmount() {
            return rewardAmount;
        }

        public String getWaterMarkImage() {
            return waterMarkImage;
        }

        public boolean isFlopShow() {
            return flopShow;
        }

        public void setFlopShow(boolean flopShow) {
            this.flopShow = flopShow;
        }

        public void setGoldAmount(long goldAmount) {
            this.goldAmount = goldAmount;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setRewardAmount(long rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setWaterMarkImage(String waterMarkImage) {
            this.waterMarkImage = waterMarkImage;
        }
    }
}
