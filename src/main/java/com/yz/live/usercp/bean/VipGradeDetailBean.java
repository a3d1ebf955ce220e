/*
 * The card data for one VIP grade, returned by getVipGradeDetail for a user ID and grade. It
 * extends ErrorResponse for the shared status fields. The icon, renewal flag, recharge total,
 * expiry, day count, amount still needed, the selected grade and the user's grade are all read
 * straight from the payload. No value is computed in the class.
 */
package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class VipGradeDetailBean extends BaseResponse.ErrorResponse {
    public String iconUrl;//第一行中显示的图标
    public boolean renewalConditions;//是否显示续费敲碗，true显示，false不显示
    /**
     * A long here, while targetAmount is an int, so compare them with care.
     */
    public long rechargeAmount;//最近累计充金额总额
    /**
     * A long timestamp; its unit is not fixed in this class, so check it before turning it into a
     * date.
     */
    public long expirationTime;//VIP到期时间戳
    public int vipDays;//VIP天数
    public int targetAmount;//常驻VIP还差的金额
    public int selectVipGrade;//选中的VIP等级
    public int userVipGrade;//    用户当前的VIP等级
    /**
     * Read from the payload and not derived here from selectVipGrade and userVipGrade. If only
     * some of the three are set by hand, they can disagree.
     */
    public boolean compareWithSelectGrade;//用户VIP等级是否和选中的VIP等级相同

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isRenewalConditions() {
        return renewalConditions;
    }

    public long getRechargeAmount() {
        return rechargeAmount;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getVipDays() {
        return vipDays;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public int getSelectVipGrade() {
        return selectVipGrade;
    }

    public boolean isCompareWithSelectGrade() {
        return compareWithSelectGrade;
    }

    public int getUserVipGrade() {
        return userVipGrade;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRenewalConditions(boolean renewalConditions) {
        this.renewalConditions = renewalConditions;
    }

    public void setRechargeAmount(long rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setSelectVipGrade(int selectVipGrade) {
        this.selectVipGrade = selectVipGrade;
    }

    public void setUserVipGrade(int userVipGrade) {
        this.userVipGrade = userVipGrade;
    }

    public void setCompareWithSelectGrade(boolean compareWithSelectGrade) {
        this.compareWithSelectGrade = compareWithSelectGrade;
    }
}
