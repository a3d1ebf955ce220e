package com.yz.live.basicres.entity;

import com.blankj.utilcode.util.AppUtils;
import com.yz.live.basicres.annotation.PayType;

/**
 *@desc 支付请求
 */

public class PayRequestBean {


    public String amount; //充值金额
    public String userId; //用户对应的用户ID
    public String payType; //支付渠道
    public String moneyType; //货币类型
    public int chargeUse;  //充值用处
    /**
     * Filled from AppUtils.getAppPackageName() when the object is created. Prefixing "" turns any result into a
     * String, and a null result into "null".
     */
    public String packageName = "" + AppUtils.getAppPackageName();  //包名
    /**
     * Same for AppUtils.getAppVersionCode(), so whatever it returns is sent in its String form.
     */
    public String versionCode = "" + AppUtils.getAppVersionCode();  //版本号



    public String getAmount() {
        return amount;
    }

    public int getChargeUse() {
        return chargeUse;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPayType() {
        return payType;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChargeUse(int chargeUse) {
        this.chargeUse = chargeUse;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public PayRequestBean(String amount, String userId, @PayType String payType, String moneyType) {
        this.amount = amount;
        this.userId = userId;
        this.payType = payType;
        this.moneyType = moneyType;
    }

    /**
     * Leaves moneyType null and chargeUse 0; use the four-argument form when a currency type is
     * needed.
     */
    public PayRequestBean(String amount, String userId, @PayType String payType) {
        this.amount = amount;
        this.userId = userId;
        this.payType = payType;

    }

}
