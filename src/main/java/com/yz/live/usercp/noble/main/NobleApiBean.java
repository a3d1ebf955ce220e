/*
 * Holds one noble rank's details and the user's standing in it as parsed from the server, plus
 * helpers that turn raw fields into display values. Dates arrive as strings and are formatted or
 * checked for expiry through NobleUtil. Whether the user holds the rank is decided from id and
 * endTime, not from type. getGiveString shortens large amounts for display.
 */
package com.yz.live.usercp.noble.main;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.utils.NobleUtil;

import java.util.List;

@Keep
public class NobleApiBean extends BaseResponse.ErrorResponse {

    public double price;// 购买价格
    public String name;// 名称
    public int id;// 贵族id
    public String iconUrl;// 图标
    public int renewPrice;// 续费价格
    public String retainEndTime;// 保留时间
    public String endTime;// 到期时间
    public int privilegeNum;// 特权数量
    public int type;// 贵族状态 1-没开通贵族身份；2-购买贵族身份；3-保留身份
    public int inheritRechargeLimit;// 继承时充值多少
    public int inheritRechargeValue;// 继承时减免的金额
    public boolean inheritRenewFlag;// 继承续费状态
    public double freeAmount;// 已免费赠送
    public String rebateEndTime;
    public int rebateAmount;// 应赠送金额
    public long nobilityCoinBalance;
    public int rebateChargeLimit;// 充多少钱返多少币
    public int actualRebateAmount;// 实际赠送金额
    /**
     * Separate from id, which getName, isNoble and isPrinceHigher use. Nothing in this class reads
     * nobilityId except its getter.
     */
    public int nobilityId;


    public int privilegeQty;
    public List<NoblePrivilegeApiBean> nobilityPrivileges;
    public boolean trialFlag;


    /**
     * Constants for the type field. No helper in this class reads type, so these are for callers
     * comparing getType().
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_REMAIN = 3;

    public int getActualRebateAmount() {
        return actualRebateAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFreeAmount() {
        return freeAmount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getInheritRechargeLimit() {
        return inheritRechargeLimit;
    }

    public int getInheritRechargeValue() {
        return inheritRechargeValue;
    }

    public String getName() {
        // TextUtils.isEmpty covers both null and "", so a missing name falls back to the rank name
        // NobleUtil derives from id. A name made only of spaces is returned as it is.
        if (TextUtils.isEmpty(name)) {
            return NobleUtil.getRankName(id);
        }
        return name;
    }

    public long getNobilityCoinBalance() {
        return nobilityCoinBalance;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public List<NoblePrivilegeApiBean> getNobilityPrivileges() {
        return nobilityPrivileges;
    }

    public double getPrice() {
        return price;
    }

    public int getPrivilegeNum() {
        return privilegeNum;
    }

    public int getPrivilegeQty() {
        return privilegeQty;
    }

    /**
     * Formats the raw endTime string through NobleUtil. getEndTime still returns the unformatted
     * value.
     */
    public String getReadableEndTime() {
        return NobleUtil.formatDate(endTime);
    }

    public String getReadableRebateEndTime() {
        return NobleUtil.formatDate(rebateEndTime);
    }

    public String getReadableRetainEndTime() {
        return NobleUtil.formatDate(retainEndTime);
    }

    public int getRebateAmount() {
        return rebateAmount;
    }

    public int getRebateChargeLimit() {
        return rebateChargeLimit;
    }

    public String getRebateEndTime() {
        return rebateEndTime;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public String getRetainEndTime() {
        return retainEndTime;
    }

    public int getType() {
        return type;
    }

    public boolean inRebateTime() {
        return NobleUtil.isNotExpired(rebateEndTime);
    }

    public boolean inRetainTime() {
        // A user who holds the rank now is never in the retention period, whatever retainEndTime
        // says. Only a non-holder is checked against retainEndTime.
        if (isNoble()) {
            return false;
        }
        return NobleUtil.isNotExpired(retainEndTime);
    }

    public boolean isInheritRenewFlag() {
        return inheritRenewFlag;
    }

    public boolean isPayNoble() {
        // Gives the same result as isNoble, which reads id and endTime rather than the type field.
        return isNoble();
    }

    public boolean isPrinceHigher() {
        // The level test is done by NobleUtil from this rank's id alone.
        return NobleUtil.isAtLeastLevel5(id);
    }

    public boolean isTrialFlag() {
        return trialFlag;
    }

    public void setActualRebateAmount(int actualRebateAmount) {
        this.actualRebateAmount = actualRebateAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInheritRechargeLimit(int inheritRechargeLimit) {
        this.inheritRechargeLimit = inheritRechargeLimit;
    }

    public void setInheritRechargeValue(int inheritRechargeValue) {
        this.inheritRechargeValue = inheritRechargeValue;
    }

    public void setInheritRenewFlag(boolean inheritRenewFlag) {
        this.inheritRenewFlag = inheritRenewFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobilityCoinBalance(long nobilityCoinBalance) {
        this.nobilityCoinBalance = nobilityCoinBalance;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public void setNobilityPrivileges(List<NoblePrivilegeApiBean> nobilityPrivileges) {
        this.nobilityPrivileges = nobilityPrivileges;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrivilegeNum(int privilegeNum) {
        this.privilegeNum = privilegeNum;
    }

    public void setPrivilegeQty(int privilegeQty) {
        this.privilegeQty = privilegeQty;
    }

    public void setRebateAmount(int rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setRebateChargeLimit(int rebateChargeLimit) {
        this.rebateChargeLimit = rebateChargeLimit;
    }

    public void setRebateEndTime(String rebateEndTime) {
        this.rebateEndTime = rebateEndTime;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public void setRetainEndTime(String retainEndTime) {
        this.retainEndTime = retainEndTime;
    }

    public void setTrialFlag(boolean trialFlag) {
        this.trialFlag = trialFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Values of 10000 and above are divided by 10000 and get the 万 suffix, and a zero fraction is
     * dropped. So 20000 becomes 2.0 and then "2万", 25000 gives "2.5万", and 500 gives "500".
     */
    public static String getGiveString(double give) {
        String suffix = "";
        if (give >= 10000) {
            give = give / 10000;
            suffix = "万";
        }
        String giveStr = String.valueOf(give);
        // Double.toString writes a plain decimal point for values from 10^-3 up to 10^7, so index
        // 0 holds the whole part and index 1 holds the fraction.
        String[] split = giveStr.split("\\.");
        if (split[1].equals("0")) {
            return split[0] + suffix;
        }
        // When a fraction remains, the scaled value prints in full, so 12345 gives "1.2345万".
        return give + suffix;
    }

    /**
     * NobleUtil decides validity from the rank id and endTime. isPayNoble and inRetainTime both
     * rely on this result.
     */
    private boolean isNoble() {
        return NobleUtil.isNobleValid(id, endTime);
    }
}
